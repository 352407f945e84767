/*
 * A page of repayment notices, held in results in the server's order.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页还款公告
 */
public class RepaymentPublicationList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<RepaymentPublication> results;
}
