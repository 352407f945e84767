package com.velrolin.model;

import java.io.Serializable;

/**
 * 自动投标接受的标的范围
 */
public class AutoBidRange implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 最低年利率，以万分之一为单位（1200 即 12%）
     */
    public int minRate;

    /**
     * 期限范围，单位月
     */
    public int minDuration;

    public int maxDuration;

    /**
     * A null copy gives an empty range, like the null checks of AutoBidConfig's copy.
     */
    public AutoBidRange(AutoBidRange copy) {
        if (copy != null) {
            minRate = copy.minRate;
            minDuration = copy.minDuration;
            maxDuration = copy.maxDuration;
        }
    }
}
