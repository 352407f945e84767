package com.velrolin.model;

import java.io.Serializable;

/**
 * 资金记录
 */
public class FundRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name of a FundRecordType constant.
     */
    public String type;

    /**
     * FREEZE, RELEASE, IN or OUT.
     */
    public String operation;

    public double amount;

    public long recordTime;

    public String orderNumber;
}
