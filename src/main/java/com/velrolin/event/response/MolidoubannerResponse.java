/*
 * Wraps an ApiResult as a separate Response type, passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 首页轮播图
 *
 */
public class MolidoubannerResponse extends Response {
    public MolidoubannerResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
