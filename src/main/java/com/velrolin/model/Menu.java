/*
 * Serializable entry carrying a title, an image URL, one MenuItem and an int order.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 菜单
 */
public class Menu implements Serializable{
    private static final long serialVersionUID = 3050573900797306213L;

    public String title;
    public MenuItem item;
    public int order;
    public String imgUrl;
}
