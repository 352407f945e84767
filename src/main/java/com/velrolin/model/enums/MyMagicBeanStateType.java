/*
 * Has the same two constants and labels as the channel enum, with each label returned by getKey.
 */
package com.velrolin.model.enums;

public enum MyMagicBeanStateType implements BaseEnum {

    OBTAIN("投资奖励"),
    CONSUME("标的投资消耗");
    private final String key;

    private MyMagicBeanStateType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
