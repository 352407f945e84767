/*
 * Serializable balance snapshot; the current and used amounts are whole ints, while the profit is
 * a BigDecimal that stays null until assigned.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 魔豆数额和收益
 */
public class MagicBean implements Serializable {

    private static final long serialVersionUID = 2726383411004941111L;

    /**
     * 当前可用魔豆数额
     */
    public int magicBeanCurrentAmount;

    /**
     * 已使用魔豆数额
     */
    public int magicBeanHasUseAmount;

    /**
     * 魔豆收益
     */
    public BigDecimal magicBeanProfit;
}
