/*
 * Distinct Response type that only forwards the ApiResult it receives to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 根据项目ID获取当前项目的喜欢数 response
 */
public class FavoriteCountResponse extends Response {
    public FavoriteCountResponse(ApiResult result) {
        super(result);
    }

}
