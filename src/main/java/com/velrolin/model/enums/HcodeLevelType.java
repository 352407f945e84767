/*
 * Four levels declared from Silver to Diamond; ordinal() follows that order, 0 to 3.
 */
package com.velrolin.model.enums;

/**
 * 邀请码的等级
 */
public enum HcodeLevelType {

    Silver,
    Golden,
    Platinum,
    Diamond
}
