/*
 * Seven withdrawal failure reasons. All of their names also appear in NeedAuditType, though most
 * labels differ there. getKey returns this enum's Chinese label.
 */
package com.velrolin.model.enums;

public enum WithDrawErrorType implements BaseEnum {

    USER_NOT_EXIST("用户不存在"),
    WITHDRAW_EXCEED_LIMIT("超限"),
    PAYMENT_ACCOUNT_NOT_EXIST("付款账号不存在"),
    FUND_ACCOUNT_NOT_EXIST("基金账号不存在"),
    LACK_OF_AVAILABLE_WITHDRAW_AMOUNT("缺少可用金额"),
    ILLEGAL_AMOUNT("非法参数"),
    WITHDRAW_FAILED("提现失败");

    private String key;

    private WithDrawErrorType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
