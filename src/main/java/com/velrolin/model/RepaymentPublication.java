/*
 * One repayment notice: its id, publish time and the principal repaid that day.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 还款公告
 */
public class RepaymentPublication implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public long publishDate;

    /**
     * 当日还款本金
     */
    public double amount;
}
