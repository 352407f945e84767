/*
 * Wraps one Loan under the field name loan, the key Gson reads.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 借款详情
 */
public class LoanDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public Loan loan;
}
