/*
 * Holds the inputs for computing a repayment plan: the principal that bears interest, the part
 * repaid in installments, the monthly rate, day counts, and the first pay date with the day of
 * month payments fall on. Its fields are private and it exposes getters only.
 */
package com.velrolin.model;

import java.util.Date;

/**
 * 还款计划的计算参数
 */
public class RepayPlanCalcParam {

    /** 计息本金 */
    private double totalmomey;

    /** 分期还款的本金总额 */
    private double batchAmount;

    /** 月利率 */
    private double tax;

    /** 借款天数 */
    private int days;

    /** 每期天数 */
    private int periodOfDay;

    /** 每月天数 */
    private int daysInMonth;

    /**
     * getBeginPayDate returns this same Date object, so changes made through it reach this holder.
     */
    private Date beginPayDate;

    /** 每月还款日 */
    private int dayPartOfPayDate;

    public double getTotalmomey() {
        return totalmomey;
    }

    public double getBatchAmount() {
        return batchAmount;
    }

    public double getTax() {
        return tax;
    }

    public int getDays() {
        return days;
    }

    public int getPeriodOfDay() {
        return periodOfDay;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }

    public Date getBeginPayDate() {
        return beginPayDate;
    }

    public int getDayPartOfPayDate() {
        return dayPartOfPayDate;
    }
}
