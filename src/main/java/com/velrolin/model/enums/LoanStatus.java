package com.velrolin.model.enums;

/**
 * 标的状态. LoanDetailV2 compares keys with ==, so every key is distinct.
 */
public enum LoanStatus implements BaseEnum {

    SCHEDULED("未开标"),
    OPENED("投标中"),
    FAILED("流标"),
    FINISHED("已满标"),
    SETTLED("还款中"),
    OVERDUE("逾期"),
    BREACH("违约"),
    CLEARED("已还清"),
    CANCELED("已取消"),
    ARCHIVED("已结束");

    private final String key;

    private LoanStatus(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
