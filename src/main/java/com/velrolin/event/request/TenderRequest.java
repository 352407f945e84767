/*
 * Targets a fixed tender path, sending loanId, the double amount and userId as three separate
 * parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class TenderRequest extends ApiRequest{
    
    public TenderRequest(String userId ,String loanId,double amount){
        super(String.format("/payment/tender/request"));
        add("loanId", loanId);
        add("amount", amount);
        add("userId", userId);
    }
}
