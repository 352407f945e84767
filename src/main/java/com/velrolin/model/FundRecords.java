/*
 * A page of fund records, kept in the results list.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页资金记录
 */
public class FundRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<FundRecord> results;
}
