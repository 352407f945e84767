/*
 * Holds the server's ApiResult unchanged; its own class is what lets event subscribers tell this
 * reply apart.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 登录response：data 是 UserLoginExt
 */
public class LoginResponse extends Response {

    public LoginResponse(ApiResult result) {
        super(result);
    }
}
