/*
 * Maps server error names to Chinese texts: ErrorMessages.valueOf("INSUFFICIENT_BALANCE").getKey()
 * gives 账户余额不足. For any name not listed, valueOf throws IllegalArgumentException.
 */
package com.velrolin.model.enums;

/**
 * 服务器错误信息的显示文字; the server sends the constant's name.
 */
public enum ErrorMessages implements BaseEnum {

    LOAN_NOT_FOUND("项目不存在"),
    LOAN_NOT_OPEN("项目尚未开放投资"),
    LOAN_FINISHED("项目已满标"),
    ILLEGAL_AMOUNT("投资金额不正确"),
    AMOUNT_LESS_THAN_MIN("投资金额低于起投金额"),
    AMOUNT_EXCEED_BALANCE("投资金额超过项目可投金额"),
    INSUFFICIENT_BALANCE("账户余额不足"),
    PAYMENT_ACCOUNT_NOT_EXIST("您尚未开通资金托管账户"),
    FUND_ACCOUNT_NOT_EXIST("您尚未绑定银行卡"),
    USER_NOT_EXIST("用户不存在");

    private final String key;

    private ErrorMessages(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
