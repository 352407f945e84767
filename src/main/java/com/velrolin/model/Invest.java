/*
 * One investment of the user in a loan, with its amount, rates, terms, status and the repayment
 * plan it receives.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 投资记录
 */
public class Invest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String loanId;

    public String loanTitle;

    public String productKey;

    public String productName;

    public double amount;

    /**
     * 年利率和加息，以万分之一为单位
     */
    public int rate;

    /**
     * Added on top of rate, in the same unit; 150 adds 1.5%.
     */
    public int extraRate;

    public Duration duration;

    public Duration minDuration;

    /**
     * The name of an InvestStatus constant.
     */
    public String status;

    public long submitTime;

    /**
     * 回款计划
     */
    public List<InvestRepayment> repayments;
}
