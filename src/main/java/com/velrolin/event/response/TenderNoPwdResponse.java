/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 无密投标
 *
 */
public class TenderNoPwdResponse extends Response {

    public TenderNoPwdResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
