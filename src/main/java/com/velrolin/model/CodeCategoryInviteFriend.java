/*
 * Same fields as CodeCategory except that codeType is the HcodeLevelType enum instead of a String.
 * It also uses the same serialVersionUID value as CodeCategory.
 */
package com.velrolin.model;

import com.velrolin.model.enums.HcodeLevelType;

import java.io.Serializable;

public class CodeCategoryInviteFriend implements Serializable {

    private static final long serialVersionUID = 5696810956177609077L;

    public String id;

    public HcodeLevelType codeType;

    public String code;

    public CodeFunction codeFunction;

    public CodeActiveReward codeActiveReward;

    public String name;

    public long timeRecorded;

    public int  minPoint;
    public int  maxPoint;
}
