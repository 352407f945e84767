/*
 * Unlike the BaseEnum types, these constants carry no display text of their own.
 */
package com.velrolin.model.enums;

/**
 * 自动投标（来约）的激活状态：用户自己设置，或被系统取消
 */
public enum AutoBidActivateType {

    USER_ACTIVATE,
    /** 余额不足被系统取消 */
    ATUO_CANCEL,
    /** 准黑金会员身份失效被系统取消 */
    ATUO_BG_CANCEL
}
