/*
 * Audit states of a withdrawal request: under review, accepted, rejected and executed, each
 * holding the Chinese label that getKey returns.
 */
package com.velrolin.model.enums;

public enum WithdrawAuditType implements BaseEnum {

    AUDITING("审核中"),
    AUDITING_ACCEPT("审核通过"),
    AUDITING_REJECT("审核不通过"),
    EXECUTED("已申请提现");

    private String key;

    private WithdrawAuditType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
