/*
 * Wraps an ApiResult as a distinct Response type, passing it unchanged to the base constructor;
 * the request field is not set here.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class WithDrawContinueResponse extends Response {

    public WithDrawContinueResponse request;

    public WithDrawContinueResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
