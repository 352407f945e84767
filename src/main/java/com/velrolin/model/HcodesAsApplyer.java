/*
 * Serializable holder pairing userMobile with a CodeCount and a HcodesAsApplyers page.
 */
package com.velrolin.model;

import java.io.Serializable;

public class HcodesAsApplyer implements Serializable {
    public String userMobile;
    public CodeCount codeCount;
    public HcodesAsApplyers pageCodes;
}
