/*
 * The details of one repayment notice, one RepaymentPublicationDetail per project, held in data.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 还款公告的明细
 */
public class RepaymentPublicationDetailList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<RepaymentPublicationDetail> data;
}
