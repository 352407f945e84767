package com.velrolin.model;

import java.io.Serializable;

/**
 * 登录的用户：访问令牌和用户
 */
public class UserLoginExt implements Serializable {

    private static final long serialVersionUID = 1L;

    public String access_token;

    public String token_type;

    /**
     * Never null, so a new (logged out) user can be read at once.
     */
    public User user = new User();

    /**
     * Takes the token and the user from a parsed token answer (a UserLoginExt).
     */
    public void copy(Object data) {
        UserLoginExt other = (UserLoginExt) data;
        access_token = other.access_token;
        token_type = other.token_type;
        user = other.user;
    }
}
