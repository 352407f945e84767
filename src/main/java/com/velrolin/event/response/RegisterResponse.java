/*
 * Holds the server's ApiResult unchanged; its own class is what lets event subscribers pick it
 * out.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 注册response
 */
public class RegisterResponse extends Response {

    public RegisterResponse(ApiResult result) {
        super(result);
    }
}
