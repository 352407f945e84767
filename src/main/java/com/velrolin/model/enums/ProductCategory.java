/*
 * Two product categories, each holding a Chinese label that getKey returns; enum constructors are
 * private even without the keyword.
 */
package com.velrolin.model.enums;

public enum ProductCategory implements BaseEnum {

    INVESTMENT("来投资"),
    WEALTH_MANAGEMENT("来理财");
    private final String key;

    ProductCategory(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

}
