/*
 * Holds one loan's principal, total interest, duration and repayment method together with its
 * repayment plan. Only the constructor sets the first four fields; repayments starts as an empty
 * list and is filled after construction.
 */
package com.velrolin.fhjr.model;

import com.velrolin.model.Duration;
import com.velrolin.model.Repayment;
import com.velrolin.model.enums.RepaymentMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * LoanCalculator's result: the interest of a loan and its repayment plan.
 */
public class LoanDetail {

    public BigDecimal principal;

    public BigDecimal interest;

    public Duration duration;

    public RepaymentMethod method;

    public List<Repayment> repayments = new ArrayList<>();

    public LoanDetail(BigDecimal principal, BigDecimal interest, Duration duration, RepaymentMethod method) {
        this.principal = principal;
        this.interest = interest;
        this.duration = duration;
        this.method = method;
    }
}
