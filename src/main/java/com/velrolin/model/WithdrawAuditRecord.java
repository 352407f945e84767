/*
 * One audit step of a withdrawal order: its amount, the time it was recorded and its audit status
 * name.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 提现审核记录
 */
public class WithdrawAuditRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String orderId;

    public double amount;

    public long timeRecorded;

    /**
     * The name of a WithdrawAuditType constant.
     */
    public String status;
}
