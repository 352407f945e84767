/*
 * Serializable pairing of a productKey with its productName.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 投资产品模型
 */
public class ProductType implements Serializable {

    public String productKey;

    public String productName;

}
