/*
 * Response subtype whose single constructor passes the ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 后台判断用户是否填写h码 response
 *
 */
public class CheckHCodeResponse extends Response{

    public CheckHCodeResponse(ApiResult result) {
        super(result);
    }

}
