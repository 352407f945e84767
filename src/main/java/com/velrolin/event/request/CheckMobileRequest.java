/*
 * Sends mobile as the only parameter on the check_mobile path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CheckMobileRequest extends ApiRequest {

    public CheckMobileRequest(String mobile) {
        super("/register/check_mobile");
        add("mobile", mobile);
    }
}
