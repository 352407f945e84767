/*
 * Wraps an ApiResult as a separate Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class TenderResponse extends Response {

    public TenderResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
