package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一类产品的预约（自动投标）设置范围
 */
public class ReservationSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<String> productKey;

    public String productSubCategoryName;

    /**
     * 最低年利率，单位%
     */
    public int rate;

    public Duration minDuration;

    public Duration maxDuration;

    /**
     * RepaymentMethod names, and their display names joined by commas.
     */
    public List<String> repayMethods;

    public String repaymentMethodNamesDetail;
}
