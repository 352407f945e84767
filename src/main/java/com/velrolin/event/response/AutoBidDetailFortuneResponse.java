/*
 * Response subtype whose one constructor forwards the given ApiResult to the Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取账户财富信息 response
 */
public class AutoBidDetailFortuneResponse extends Response {
    public AutoBidDetailFortuneResponse(ApiResult result) {
        super(result);
    }
}
