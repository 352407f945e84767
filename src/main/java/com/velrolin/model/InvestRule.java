/*
 * Serializable amount bounds and step, each a whole int, so fractional amounts cannot be
 * expressed.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 投资规则
 */
public class InvestRule implements Serializable {

    private static final long serialVersionUID = -8565358422216590335L;
    
    public int minAmount;

    public int maxAmount;

    public int stepAmount;

}
