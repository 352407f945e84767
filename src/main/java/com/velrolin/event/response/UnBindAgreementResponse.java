/*
 * Wraps an ApiResult as a separate Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class UnBindAgreementResponse extends Response {

    public UnBindAgreementResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
