/*
 * Loan.RequestInfo.bidType holds this enum directly, so Gson maps the server's name to a constant.
 */
package com.velrolin.model.enums;

/**
 * 招标类型
 */
public enum BidType {

    NORMAL,
    GREEN_HAND,
    WELFARE
}
