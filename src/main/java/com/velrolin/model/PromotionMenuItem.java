/*
 * Serializable menu entry where menuPic is an int rather than a path, and orderNumber is an int
 * position.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 推广菜单项
 */
public class PromotionMenuItem implements Serializable {

    private static final long serialVersionUID = -7903872739489912905L;

    public String menuText;

    public int menuPic;

    public int orderNumber;
    
    public String url;
}
