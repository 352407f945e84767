/*
 * Distinct Response type whose single constructor passes the given ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 判断用户是否收藏了当前项目response
 */
public class IsFavoriteProjectResponse extends Response {
    public IsFavoriteProjectResponse(ApiResult result) {
        super(result);
    }

}
