/*
 * Serializable record of one code with its text, status enum, id and category. Its activation
 * start and end are long values that default to 0 when unset.
 */
package com.velrolin.model;

import com.velrolin.model.enums.HcodeInviteFriendStateType;

import java.io.Serializable;

public class HcodesAsApplyerCode implements Serializable {
    public String code;
    public HcodeInviteFriendStateType status;
    public long timeActivated;
    public long timeActivateEnd;
    public String id;
    public CodeCategoryInviteFriend codeCategory;
}
