/*
 * Targets a fixed repayment notice list path, sending page and pageSize as separate parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RepaymentPublicationRequest extends ApiRequest{
    
    public RepaymentPublicationRequest(int page,int pageSize){
        super("/cms/repaymentnotice/comprehensives");
        add("page", page);
        add("pageSize", pageSize);
    }
    
}
