/*
 * One installment of a repayment plan, built from BigDecimal amounts and a Date but stored as
 * doubles and epoch milliseconds.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 一期还款
 */
public class Repayment implements Serializable {

    private static final long serialVersionUID = 1L;

    public double amountPrincipal;

    public double amountTotalInterest;

    /**
     * 黑金会员的额外收益
     */
    public double blackExtraInterest;

    /**
     * 本期还款后的剩余本金
     */
    public double amountOutstanding;

    public long dueDate;

    /**
     * Each amount goes through doubleValue, so 0.1 becomes the nearest double. blackExtraInterest
     * is not set here and stays 0.
     */
    public Repayment(BigDecimal principal, BigDecimal interest, BigDecimal outstanding, Date dueDate) {
        this.amountPrincipal = principal.doubleValue();
        this.amountTotalInterest = interest.doubleValue();
        this.amountOutstanding = outstanding.doubleValue();
        this.dueDate = dueDate.getTime();
    }
}
