package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class PnrBindCardRequest extends ApiRequest{
    
    public PnrBindCardRequest(String userId){
        super(String.format("/upayment/bindCard/%1$s", userId));
        // The user is passed in the path and as the userId parameter.
        add("userId", userId);
    }
    
    
}
