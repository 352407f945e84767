/*
 * A plain enum of six invitation-code states with no display text.
 */
package com.velrolin.model.enums;

/**
 * 邀请码的状态
 */
public enum HcodeInviteFriendStateType {

    UNACTIVATED,
    ACTIVATED,
    HASACCOUNT,
    INVESTED,
    EXPIRED,
    INVALID
}
