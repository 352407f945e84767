/*
 * Serializable list of Menu entries tagged with a version string; data stays null until assigned.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单列表
 */
public class Menus implements Serializable {

    private static final long serialVersionUID = 5369245841893610614L;

    public String version;

    public List<Menu> data;
}
