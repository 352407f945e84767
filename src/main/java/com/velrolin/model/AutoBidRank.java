/*
 * A user's auto-bid ranking: rank out of total, with the two amounts as longs.
 */
package com.velrolin.model;

import java.io.Serializable;

public class AutoBidRank implements Serializable {
    private static final long serialVersionUID = -8772157587467350294L;

    public int rank;

    public int total;

    public long rankAmount;

    public long totalAmount;
}
