/*
 * Holds one investment's amounts; interest and principal are doubles, while extraInterest is a
 * whole int.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 投资金额和收益
 */
public class InvestProfit implements Serializable {

    private static final long serialVersionUID = -7616580489514771439L;

    public double interest;

    public int extraInterest;

    public String method;

    public double principal;
    
    public Duration duration;

}
