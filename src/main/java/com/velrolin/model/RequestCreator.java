/*
 * Has no fields besides serialVersionUID, so it carries no data.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 借款申请人
 */
public class RequestCreator implements Serializable {

    private static final long serialVersionUID = 1L;
}
