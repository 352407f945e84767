/*
 * Response subtype that only passes its ApiResult argument to the Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 开启自动投资 response
 *
 */
public class AutoBidEnableResponse extends Response {

    public AutoBidEnableResponse(ApiResult result) {
        super(result);
    }
}
