/*
 * Serializable summary of a user's investments, with money totals as exact BigDecimal values and
 * counts as ints. The BigDecimal fields stay null until set. The int counts and currentYield
 * default to 0, so for them a missing value and a real zero look the same.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户投资汇总
 */
public class InvestStatistics implements Serializable {

    public static final long serialVersionUID = 20141121L;
    /**
     * 投资利息金额
     */
    public BigDecimal investInterestAmount;

    /**
     * 投资冻结金额
     */
    public BigDecimal investFrozenAmount;

    /**
     * 待回款利息
     */
    public BigDecimal outstandingInterest;

    /**
     * 待收收益
     */
    public BigDecimal uncollectedIncome;

    /**
     * 待回款本金
     */
    public BigDecimal outstandingPrincipal;

    /**
    * 用户累计投资收益
    */
    public BigDecimal currentIncome;

    /**
     * 还款中投资数
     */
    public int openStatusInvestNumber;

    /**
     * 已结算投资数
     */
    public int settledStatusInvestNumber;
    
    /**
     * 当前收益率
     */
    public int currentYield;
    
}
