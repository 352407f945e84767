package com.velrolin.model;

import java.io.Serializable;

/**
 * 风险测评结果
 */
public class RiskEvaluation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * True when the user has been evaluated; message then holds the result.
     */
    public boolean success;

    public String message;
}
