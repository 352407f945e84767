package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RegisterRequest extends ApiRequest {

    /**
     * The invitation code and the referral's mobile may be empty; null values are not sent.
     */
    public RegisterRequest(String mobile, String loginName, String password, String captcha, String hcode, String referral) {
        super("/register");
        add("mobile", mobile)
                .add("loginName", loginName)
                .add("password", password)
                .add("mobileCaptcha", captcha)
                .add("hcode", hcode)
                .add("referral", referral);
    }
}
