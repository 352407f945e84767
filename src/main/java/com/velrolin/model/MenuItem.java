/*
 * Serializable item holding an optional MenuLocalItem, a load URL and two int codes, type and
 * isLogin.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 菜单条目
 */
public class MenuItem implements Serializable {

    private static final long serialVersionUID = 1629674884720882052L;
    public MenuLocalItem localItem;
    public int type;
    public String loadUrl;
    public int isLogin;

}
