/*
 * Holds a product type's codes, its display text and whether it is currently selected, for a
 * selectable type list.
 */
package com.velrolin.fhjr.model;

import java.util.List;

/**
 * 产品类型以及是否被选中
 */
public class ProductTypeSelectedState {
    public List<String> type;
    public String text;
    public boolean isSelected;

    public ProductTypeSelectedState(){

    }

    public ProductTypeSelectedState(List<String> type, String text, boolean isSelected){
        this.type = type;
        this.text = text;
        this.isSelected = isSelected;
    }
}
