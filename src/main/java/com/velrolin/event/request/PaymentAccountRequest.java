/*
 * Targets the fixed path /user/MYSELF/payment with no parameters added.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class PaymentAccountRequest extends ApiRequest{
    
    public PaymentAccountRequest(){
        super("/user/MYSELF/payment");
    }
}
