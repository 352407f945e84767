/*
 * Serializable account record; regDate is text while timeCreate is a long, so the two dates use
 * different forms.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 支付平台模型
 */
public class Payment implements Serializable{

    private static final long serialVersionUID = -7703839165751957342L;
    public String userId;
    public String regDate;
    public long timeCreate;
    public String accountId;
    public String accountName;
}
