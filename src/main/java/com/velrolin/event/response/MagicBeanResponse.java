/*
 * Wraps an ApiResult as its own Response type by passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 积分余额
 *
 */
public class MagicBeanResponse extends Response {
    public MagicBeanResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
