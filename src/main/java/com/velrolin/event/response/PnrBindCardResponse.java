/*
 * Wraps an ApiResult as a separate Response type, passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * pnr 用于注册或者绑卡
 *
 */
public class PnrBindCardResponse extends Response {
    public PnrBindCardResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
