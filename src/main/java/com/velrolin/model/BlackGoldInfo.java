/*
 * Membership status record: timeEffectivedEnd is the only long; the other times, flags and amounts
 * are Strings. No serialVersionUID is declared, so the JVM computes one from the class.
 */
package com.velrolin.model;

import java.io.Serializable;

public class BlackGoldInfo implements Serializable {

    public long timeEffectivedEnd;

    public String timeEffectived;

    public String periodTimeLeft;

    public String timeUpgraded;

    public String timeCreated;

    public String timeLastConfiged;

    public String userId;

    public String active;

    public String investAmount;

    public String unReachDays;

    public String timeEffectivedOrig;

    public String referRewarded;
    public MemberCategory memberCategory;
}
