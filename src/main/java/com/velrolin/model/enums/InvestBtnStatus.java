/*
 * Keyed by loan status name. SETTLED, OVERDUE and BREACH all read 还款中, so the text alone can't
 * tell them apart.
 */
package com.velrolin.model.enums;

/**
 * 投资按钮上显示的文字，按标的状态
 */
public enum InvestBtnStatus implements BaseEnum {

    FAILED("已流标"),
    FINISHED("已满标"),
    SETTLED("还款中"),
    OVERDUE("还款中"),
    BREACH("还款中"),
    CLEARED("已还款"),
    CANCELED("已取消"),
    ARCHIVED("已结束");

    private final String key;

    private InvestBtnStatus(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
