/*
 * Wraps an ApiResult as a separate Response type, handing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class RepaymentPublicationDetailResponse extends Response {
    public RepaymentPublicationDetailResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
