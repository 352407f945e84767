/*
 * Builds a request on a fixed analyse path carrying six loan inputs as parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProfitCalcRequest extends ApiRequest{
    
    public ProfitCalcRequest(String amountValue,String dueYear,String dueMonth,
            String dueDay,String annualRate,String paymentMethod){
        
        super("/loan/request/analyse");
        // All six inputs are passed through as strings in the order given, with no parsing or
        // checking here.
        add("amountValue", amountValue)
                .add("dueYear", dueYear)
                .add("dueMonth", dueMonth)
                .add("dueDay", dueDay)
                .add("annualRate", annualRate)
                .add("paymentMethod", paymentMethod);
    }
    
}
