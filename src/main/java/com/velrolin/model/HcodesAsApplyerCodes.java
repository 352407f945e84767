/*
 * Pairs an applyerName and its HcodesAsApplyerCode with two long amounts.
 */
package com.velrolin.model;

import java.io.Serializable;

public class HcodesAsApplyerCodes implements Serializable {
    public String applyerName;
    public HcodesAsApplyerCode code;
    public long rewardAmount;
    public long point;
}
