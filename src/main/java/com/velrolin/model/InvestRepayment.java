/*
 * Serializable record of one repayment entry that links an Invest and its Repayment with a date, a
 * total and a per-item amount map. Money is held as exact BigDecimal values. repayDate is a boxed
 * Long, so it can be null, while the int period fields default to 0.
 */
package com.velrolin.model;

import com.velrolin.model.enums.RepaymentStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 回款计划
 */
public class InvestRepayment implements Serializable{

    public static final long serialVersionUID = 20130918L;
    /**
     * id
     */
    public String id;

    /**
     * 投资id
     */
    public String investId;

    /**
     * 投资
     */
    public Invest invest;
    /**
     * 还款计划
     */
    public Repayment repayment;

    /**
     * 还款日期
     */
    public Long repayDate;

    /**
     * 还款总金额
     */
    public BigDecimal repayAmount;

    /**
     * 第几期的回款
     */
    public int currentPeriod;
    
    /**
     * 期号
     */
    public int relativePeriod;
    
    /**
     * 回款状态
     */
    public RepaymentStatus status;

    /**
     * 回款金额明细
     */
    public Map<String, BigDecimal> feeDetail;

}
