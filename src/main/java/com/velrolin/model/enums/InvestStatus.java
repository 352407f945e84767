package com.velrolin.model.enums;

/**
 * 投资状态. InvestView indexes its colours by ordinal(), so the order of the first ten constants
 * is fixed; ALL only selects every status in a query.
 */
public enum InvestStatus {

    PROPOSED,
    FROZEN,
    FROZEN_FAILED,
    FAILED,
    FINISHED,
    CANCELED,
    SETTLED,
    CLEARED,
    OVERDUE,
    BREACH,
    ALL
}
