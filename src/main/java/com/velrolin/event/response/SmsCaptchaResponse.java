/*
 * Holds the server's ApiResult unchanged; its own class is what lets event subscribers pick it
 * out.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 短信验证码response
 */
public class SmsCaptchaResponse extends Response {

    public SmsCaptchaResponse(ApiResult result) {
        super(result);
    }
}
