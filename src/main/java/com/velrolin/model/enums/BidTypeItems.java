/*
 * RequestInfo.bidTypeItems holds these names as plain strings.
 */
package com.velrolin.model.enums;

/**
 * 福利标的种类
 */
public enum BidTypeItems {

    WELFARE_MAGICBEAN,
    WELFARE_BLACKGOLD,
    WELFARE_DIAMOND,
    WELFARE_PLATINUM
}
