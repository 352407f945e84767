/*
 * Distinct Response type built from an ApiResult, which it passes unchanged to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取用户认证信息 response
 *
 */
public class AuthenticatesResponse extends Response {
    public AuthenticatesResponse(ApiResult result) {
        super(result);
    }
}
