package com.velrolin.model;

import java.io.Serializable;

/**
 * 还款公告中一个项目的还款明细
 */
public class RepaymentPublicationDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CLEARED or REPAYED.
     */
    public String type;

    public String projectName;

    public String projectCode;

    public String amountPrincipal;

    public String repmayAmount;

    /**
     * Replaces missing texts with empty ones, so the page shows nothing rather than "null".
     */
    public void handleNull() {
        type = type == null ? "" : type;
        projectName = projectName == null ? "" : projectName;
        projectCode = projectCode == null ? "" : projectCode;
        amountPrincipal = amountPrincipal == null ? "" : amountPrincipal;
        repmayAmount = repmayAmount == null ? "" : repmayAmount;
    }
}
