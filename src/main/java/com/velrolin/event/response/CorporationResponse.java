/*
 * Response subtype that only forwards its ApiResult to the Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class CorporationResponse extends Response {

    public CorporationResponse(ApiResult result) {
        super(result);
    }
}
