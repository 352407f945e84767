/*
 * The user's money: the available balance, frozen and outstanding amounts, and totals of deposits,
 * withdrawals, transfers and recharges.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户资金
 */
public class UserFund implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userId;

    /** 可用余额 */
    public BigDecimal availableAmount;

    /**
     * Unlike availableAmount this is a double, so sums such as 0.1 + 0.2 give 0.30000000000000004.
     */
    public double frozenAmount;

    /** 待收本金和利息 */
    public double outstandingPrincipal;

    public double outstandingInterest;

    public double dueInAmount;

    public double dueOutAmount;

    public double depositAmount;

    public double withdrawAmount;

    public double transferAmount;

    public double rechargeAmount;

    /** 投资次数 */
    public int totalInvest;
}
