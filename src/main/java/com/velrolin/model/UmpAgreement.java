/*
 * The user's agreements with the payment service: the card, its account name, and one flag each
 * for quick debit payment, password-free investing and password-free repayment.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户在第三方支付签订的协议
 */
public class UmpAgreement implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userId;

    public String accountName;

    public String cardNo;

    /** 借记卡快捷支付 */
    public boolean instant;

    /** 无密投资 */
    public boolean invest;

    /** 无密还款 */
    public boolean repay;

    public boolean debit;
}
