/*
 * Unlike the BaseEnum types, these constants carry no display text.
 */
package com.velrolin.model.enums;

/**
 * 第三方支付的协议类型：无密投资、无密还款、借记卡快捷支付
 */
public enum AgreementType {

    ZTBB0G00,
    ZHKB0H01,
    ZKJP0700
}
