/*
 * Response subtype whose only constructor hands its ApiResult unchanged to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 判断用户是否赞过当前项目response
 */
public class IsLikeProjectResponse extends Response {
    public IsLikeProjectResponse(ApiResult result) {
        super(result);
    }
}
