/*
 * Wraps an ApiResult as its own Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class UmpAgreementResponse extends Response {
    public UmpAgreementResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
