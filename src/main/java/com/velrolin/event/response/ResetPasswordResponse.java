/*
 * Built from either an ApiResult or an error message string, and each constructor forwards its
 * argument unchanged to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 忘记密码
 *
 */
public class ResetPasswordResponse extends Response {

    public ResetPasswordResponse(ApiResult result) {
        super(result);
    }

    public ResetPasswordResponse(String errorMessage) {
        super(errorMessage);
    }
}
