/*
 * Has no fields besides serialVersionUID, so it carries no data.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
