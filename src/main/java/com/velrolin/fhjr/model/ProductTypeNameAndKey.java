/*
 * Serializable product type: value is the display name, key one or more type codes.
 */
package com.velrolin.fhjr.model;

import java.io.Serializable;
import java.util.List;

/**
 * 产品类型：name（value），key（type值，可多值）
 */
public class ProductTypeNameAndKey implements Serializable{
    public List<String> key;//type值
    public String value;//name值

}
