/*
 * Response subtype whose one constructor passes its ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 个人注册（开户）接口 U账户
 *
 */
public class CreateUmpAccountResponse extends Response {

    public CreateUmpAccountResponse(ApiResult result) {
        super(result);
    }

}
