/*
 * Reasons a recharge can fail, from a missing user or payment account to an unbound bank card or a
 * failed deposit. getKey returns each one's Chinese message.
 */
package com.velrolin.model.enums;

public enum RechargeErrorType implements BaseEnum {

    USER_NOT_EXIST("用户不存在"),
    PAYMENT_ACCOUNT_NOT_EXIST("账号不存在"),
    UMP_AGREEMENT_DEBIT_NOT_BIND("银行卡未绑定"),
    DEPOSIT_FAILED("充值失败");

    private String key;

    private RechargeErrorType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
