/*
 * Builds a recharge request on a fixed path, sending the amount as rechargeValue along with the
 * return URL.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RechargeRequest extends ApiRequest{
    
    public RechargeRequest(String amount,String retUrl){
        super("/upayment/netSaveQuickPay/MYSELF");
        add("rechargeValue", amount)
                .add("retUrl", retUrl);
    }
    
}
