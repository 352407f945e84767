/*
 * Loan.method holds these names; valueOf("EqualInstallment").getKey() gives 按月等额本息 for display.
 */
package com.velrolin.model.enums;

/**
 * 还款方式
 */
public enum RepaymentMethod implements BaseEnum {

    MonthlyInterest("按月付息到期还本"),
    EqualInstallment("按月等额本息"),
    EqualPrincipal("按月等额本金"),
    BulletRepayment("一次性还本付息"),
    WealthManagementRepayment("到期还本付息");

    private final String key;

    private RepaymentMethod(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
