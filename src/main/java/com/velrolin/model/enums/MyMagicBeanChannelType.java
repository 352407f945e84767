/*
 * Two channels, OBTAIN and CONSUME, each holding a Chinese label that getKey exposes through
 * BaseEnum.
 */
package com.velrolin.model.enums;

public enum MyMagicBeanChannelType implements BaseEnum {

    OBTAIN("投资奖励"),
    CONSUME("标的投资消耗");
    private final String key;

    private MyMagicBeanChannelType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
