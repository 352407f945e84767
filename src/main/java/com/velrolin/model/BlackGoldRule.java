/*
 * Rule for one membership grade: upgrade value, period, extra rate and referral reward limits.
 * Every value, numeric or not, is held as a String.
 */
package com.velrolin.model;

import java.io.Serializable;

public class BlackGoldRule implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;

    public String memberGrade;

    public String upgradeValue;

    public String period;

    public String extraRate;

    public String referralRewardRate;

    public String referralExtraReward;

    public String referralExtraRewardLimit;

    public String extraRewardAmountLimit;

    public String cancelLimit;

    public String periodExtendLimit;

}
