/*
 * Builds a password reset request from mobile, login name and captcha data.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ResetPasswordRequest extends ApiRequest {

    public ResetPasswordRequest(String mobile, String loginName, String captcha, String captcha_token) {
        // The captcha answer and token are joined into the path as a query string, while mobile
        // and loginName go through add.
        super("/auth/reset_password?captcha_answer="+captcha + "&captcha_token="+ captcha_token);
        add("mobile", mobile)
                .add("loginName", loginName);
    }
    
}
