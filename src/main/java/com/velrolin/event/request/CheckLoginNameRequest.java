/*
 * Sends loginName as the only parameter on the check_login_name path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CheckLoginNameRequest extends ApiRequest {

    public CheckLoginNameRequest(String loginName) {
        super("/register/check_login_name");
        add("loginName", loginName);
    }
}
