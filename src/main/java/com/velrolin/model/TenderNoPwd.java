/*
 * The result of a password-free investment; only its message text is kept.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 无密投资的结果
 */
public class TenderNoPwd implements Serializable {

    private static final long serialVersionUID = 1L;

    public String message;
}
