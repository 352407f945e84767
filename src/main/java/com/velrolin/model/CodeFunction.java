/*
 * Serializable set of privileges a code grants, with one boolean flag per privilege named in its
 * comment, plus maxAmount as an int limit. A flag left false means the privilege is not granted.
 */
package com.velrolin.model;

import java.io.Serializable;

public class CodeFunction implements Serializable {

    private static final long serialVersionUID = 7128929311549718819L;

    public boolean autoInvest;//自动投资

    public boolean vipBid;//VIP及以上可投标的特权

    public boolean entrustedBid;//委托投标

    public boolean loanRemind;//借款到期提醒

    public boolean customerService;//尊享客服

    public boolean birthDayGift;// 生日礼包

    public boolean upgradeGift;// 升级礼包

    public boolean supremacyGift;// 至尊礼包

    public boolean newerGift;// 新手礼包

    public boolean ignoreLimit;// 无视限额

    public boolean withdrawFree;// 免费提现

    public int maxAmount;

}
