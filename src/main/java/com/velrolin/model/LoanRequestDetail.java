/*
 * Serializable detail of one request, tied to it by requestId, with two RequestCreator parties and
 * enterprise facts. Capital and ratio are floats, so they keep only about seven significant
 * digits.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 项目请求详细
 */
public class LoanRequestDetail implements Serializable {
    
    private static final long serialVersionUID = 3880189518823894432L;
    
    public String requestId;

    public String categoryOfEnterprise;
    
    public RequestCreator coborrower;
    
    public String location;
    
    public long enterpriseRegisterTime;
    
    public float enterpriseRegisteredCapital;
    
    public float minCapitalRatio;
    
    public String providerProjectCode;
    
    public String riskGrade;
    
    public String industry;
    
    public RequestCreator requestCreator;

}
