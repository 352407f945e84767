/*
 * Product types that share one enum, with a WM_ or IV_ prefix on each constant name. getKey
 * returns each type's Chinese label.
 */
package com.velrolin.model.enums;

/**
 * 产品类型 包括标的和理财产品
 */
public enum ProductType implements BaseEnum {

    WM_WDZJ("担保委贷小贷资产"),
    WM_CLSP("存量商票"),
    WM_DQD("7天短期"),
    IV_PJB("票据宝"),
    WM_TBD("投标贷"),
    IV_WYB("稳盈宝"),
    WM_CSB("助贷宝");

    private final String key;

    private ProductType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
