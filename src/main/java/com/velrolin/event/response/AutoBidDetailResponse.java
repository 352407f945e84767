/*
 * Distinct Response type; its constructor hands the ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取自动投资信息 response
 */
public class AutoBidDetailResponse extends Response {
    public AutoBidDetailResponse(ApiResult result) {
        super(result);
    }
}
