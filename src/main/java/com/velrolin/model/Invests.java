/*
 * A page of investments, kept in the results list.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页投资记录
 */
public class Invests implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Invest> results;
}
