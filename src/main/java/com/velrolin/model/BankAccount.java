/*
 * Serializable bank account: number, bank, branch, holder name and location, plus quota day and
 * quota times held as strings.
 */
package com.velrolin.model;

import java.io.Serializable;

public class BankAccount implements Serializable {

    private static final long serialVersionUID = -2887229257406845848L;
    public String account;

    public String bank;

    public String branch;

    public String name;

    public String location;

    public String quotaDay;

    public String quotaTimes;
}
