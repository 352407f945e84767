/*
 * Serializable wrapper whose single data field carries one InvestProfit.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 投资详细
 */
public class InvestProfitItem implements Serializable{
    private static final long serialVersionUID = 7234705384093167308L;
    public InvestProfit data;
}
