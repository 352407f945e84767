/*
 * Wraps one InvestRepayment, a single installment paid back to an investment.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 一项投资的一期回款
 */
public class Repayments implements Serializable {

    private static final long serialVersionUID = 1L;

    public InvestRepayment repayment;
}
