/*
 * Repayment states, from not yet due through overdue and breach to repaid or collected. Each
 * carries a Chinese label that getKey returns.
 */
package com.velrolin.model.enums;

public enum RepaymentStatus implements BaseEnum {

    UNDUE("未到期"),
    OVERDUE("逾期"),
    BREACH("违约"),
    REPAYED("已还清"),
    COLLECTED("已回收");

    private final String key;

    private RepaymentStatus(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return this.key;
    }

}
