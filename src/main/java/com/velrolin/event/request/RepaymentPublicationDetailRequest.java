/*
 * Targets a fixed repayment notice path, sending the id as the comprehensiveId parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RepaymentPublicationDetailRequest extends ApiRequest{
    
    public RepaymentPublicationDetailRequest(String id){
        super("/cms/repaymentnotice/repayment");
        add("comprehensiveId", id);
    }
}
