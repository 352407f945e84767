/*
 * Outcome codes for an audited withdrawal. They cover a missing or foreign audit record, unmet
 * account and balance checks, an illegal amount, a failed withdrawal and SUCCESS. getKey returns
 * each code's Chinese message.
 */
package com.velrolin.model.enums;

public enum NeedAuditType implements BaseEnum {

    WITHDRAW_CONTROLID_NULL("审核记录ID不存在"),
    WITHDRAW_AUDIT_NULL("审核记录不存在"),
    WITHDRAW_AUDIT_NOT_OWN("审核记录非当前用户记录"),
    WITHDRAW_AUDIT_NOT_ACCEPT("审核记录未审核通过"),
    USER_NOT_EXIST("当前用户为空"),
    WITHDRAW_EXCEED_LIMIT("提现次数超出限制"),
    PAYMENT_ACCOUNT_NOT_EXIST("用户未开户"),
    FUND_ACCOUNT_NOT_EXIST("用户未绑卡"),
    LACK_OF_AVAILABLE_WITHDRAW_AMOUNT("账户余额不足"),
    ILLEGAL_AMOUNT("提现金额非法"),
    WITHDRAW_FAILED("提现失败"),
    USER_STATUS_ERROR("用户状态异常"),
    SUCCESS("提现成功");

    private final String key;

    private NeedAuditType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
