/*
 * Serializable amount split into total, interest and principal, all doubles.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Amount implements Serializable {

    private static final long serialVersionUID = 6478257085365798719L;
    public double totalAmount;

    public double interest;

    public double principal;

}
