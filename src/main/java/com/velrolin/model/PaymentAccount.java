/*
 * Serializable account record with the same userId, timeCreate, accountId and accountName fields
 * as Payment, but without regDate.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 支付账户模型
 */
public class PaymentAccount implements Serializable{
	private static final long serialVersionUID = 553691154541070117L;
	public String userId;
    public long timeCreate;
    public String accountId;
    public String accountName;
}
