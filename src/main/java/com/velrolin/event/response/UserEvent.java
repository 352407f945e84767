/*
 * Holds either a User, leaving Response on its no-argument constructor, or an error message, in
 * which case user remains null.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.User;

public class UserEvent extends Response {

    public User user;

    public UserEvent(User user) {
        this.user = user;
    }

    public UserEvent(String errorMessage) {
        super(errorMessage);
    }
}
