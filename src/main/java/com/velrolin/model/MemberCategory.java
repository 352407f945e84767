package com.velrolin.model;

import java.io.Serializable;

/**
 * 会员 某个等级下的内容
 */
public class MemberCategory implements Serializable {

    /**
     * Rates and limits are all Strings, so they must be parsed before any arithmetic. With no
     * serialVersionUID, field changes alter the computed one.
     */
    public String cancelLimit; // 取消限制
    public String extraRate; // 加息利率

    public String extraRewardAmountLimit; // 额外奖励金额上限


    public String id;
    public String memberGrade; // 会员等级

    public String period; // 期限
    public String periodExtendLimit; // 期限延长限制
    public String referralExtraReward; // 邀友额外奖励
    public String referralExtraRewardLimit; // 邀友额外奖励上限
    public String referralRewardRate; // 邀友奖励比例
    public String upgradeValue; // 升级值
}
