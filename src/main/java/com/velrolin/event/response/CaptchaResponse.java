/*
 * Response subtype built from an ApiResult or an error string, each passed to the matching
 * Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 短信验证码response
 *
 */
public class CaptchaResponse extends Response {
    public CaptchaResponse(ApiResult result) {
        super(result);
    }

    public CaptchaResponse(String error) {
        super(error);
    }

}
