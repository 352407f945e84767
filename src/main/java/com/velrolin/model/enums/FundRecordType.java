package com.velrolin.model.enums;

/**
 * 资金记录类型; the server's record types and the filters ALL, DEPOSIT and WITHDRAW.
 */
public enum FundRecordType implements BaseEnum {

    ALL("全部"),
    DEPOSIT("充值"),
    WITHDRAW("提现"),
    INVEST("投资"),
    INVEST_REPAY("回款");

    private final String key;

    private FundRecordType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
