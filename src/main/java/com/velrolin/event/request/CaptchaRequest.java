/*
 * Adds the current time in milliseconds as timestamp, so each captcha request carries a new value.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CaptchaRequest extends ApiRequest {

    public CaptchaRequest() {
        super("/register/captcha");
        add("timestamp", String.valueOf(System.currentTimeMillis()));
    }
}
