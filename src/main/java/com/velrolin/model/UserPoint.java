/*
 * A user's points from investing and referring and the points consumed, their referral rewards and
 * level, and when the record was created and last updated.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户积分和等级
 */
public class UserPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userId;

    public int investPoint;

    public int referPoint;

    public int consumePoint;

    public long timeCreated;

    public long timeLastUpdated;

    /** 已发和未发的邀请奖励 */
    public double rewardAmount;

    public double unRewardAmount;

    /** 等级 */
    public CodeCategory codeCategory;
}
