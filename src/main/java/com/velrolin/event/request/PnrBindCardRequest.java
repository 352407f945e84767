package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class PnrBindCardRequest extends ApiRequest{
    
    public PnrBindCardRequest(String userId){
        super("/upayment/bindCard/%1$s");
        // The user is passed only as the userId parameter.
        add("userId", userId);
    }
    
    
}
