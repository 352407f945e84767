/*
 * Targets the fixed SMS captcha path, sending mobile as a parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class SmsCaptchaRequest extends ApiRequest {

    public SmsCaptchaRequest(String mobile) {
        super("/register/smsCaptcha");
        add("mobile", mobile);
    }
}
