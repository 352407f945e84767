/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 首页
 *
 */
public class MenusResponse extends Response {
    public MenusResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
