/*
 * Pairs a user's UserPoint with the total amount of their coupons.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户积分，以及投资券总额
 */
public class UserPointContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    public UserPoint point;

    public double totalCouponAmount;
}
