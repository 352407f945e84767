/*
 * Distinct Response type that only hands the ApiResult it is given to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 检测登录名response
 *
 */
public class CheckLoginNameResponse extends Response{
    public CheckLoginNameResponse(ApiResult result) {
        super(result);
    }
}
