/*
 * Targets the fixed path /user/MYSELF/statistics/invest with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProfitRequest extends ApiRequest{
    
    public ProfitRequest(){
        super("/user/MYSELF/statistics/invest");
    }
    
}
