/*
 * Carries either a UserDetail, with Response built by its implicit no-argument constructor, or an
 * error message sent to the base; then userDetail stays null.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.UserDetail;

public class UserDetailEvent extends Response {

    public UserDetail userDetail;

    public UserDetailEvent(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public UserDetailEvent(String errorMessage) {
        super(errorMessage);
    }
}
