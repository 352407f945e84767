/*
 * A page of withdrawal audit records, held in results.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页提现审核记录
 */
public class WithdrawAuditRecordList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<WithdrawAuditRecord> results;
}
