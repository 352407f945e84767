/*
 * Carries either a UserInfo, with Response built by its implicit no-argument constructor, or an
 * error message passed to the base, leaving userInfo null.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.UserInfo;

public class UserInfoEvent extends Response {

    public UserInfo userInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEvent(String errorMessage) {
        super(errorMessage);
    }
}
