/*
 * Serializable account record; the fixed serialVersionUID keeps older serialized copies readable
 * after compatible field changes.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 用户账户信息
 */
public class FundAccount implements Serializable {

    private static final long serialVersionUID = -8825708930588566995L;
    
    public String id;

    public boolean defaultAccount;

    public String category;

    public boolean valid;

    public BankAccount account;

    public String userId;

    public long timeRecorded;

}
