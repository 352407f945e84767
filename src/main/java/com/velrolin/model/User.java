/*
 * A user as the server describes them, together with fields kept on the device: the login state
 * and the gesture lock code and switches.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户，以及本机保存的登录和手势密码状态
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String loginName;

    public String mobile;

    public String portrait;

    /** 企业用户 */
    public boolean enterprise;

    public UserFund userFund;

    public Menus menus;

    public Menus activities;

    /**
     * Set to true after login, as ServerTest.logIn does before saving the user.
     */
    public boolean isLogined;

    public boolean isFromLogin;

    public String gestureCode;

    public boolean gestureEable;

    public boolean isGestureTrack;

    /** 需要重新设置手势密码 */
    public boolean reviseGesture;
}
