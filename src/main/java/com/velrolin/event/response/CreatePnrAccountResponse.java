/*
 * Distinct Response type; its single constructor hands the given ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 个人注册（开户）接口 存管
 *
 */
public class CreatePnrAccountResponse extends Response {

    public CreatePnrAccountResponse(ApiResult result) {
        super(result);
    }

}
