/*
 * The five usage states of an investment paper, such as used, redeemed or expired, each holding
 * the Chinese display label that getKey returns.
 */
package com.velrolin.model.enums;

public enum MyInvestPaperType implements BaseEnum {

    USED("已使用"),
    REDEEMED("已兑现"),
    CANCELLED("已作废"),
    EXPIRED("过期"),
    UN_USED("未使用");
    private final String key;

    private MyInvestPaperType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
