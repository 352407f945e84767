/*
 * Wraps an ApiResult as its own Response type by passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class RechargeResponse extends Response {

    public RechargeResponse request;

    public RechargeResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
