/*
 * Targets the fixed path /user/MYSELF/autoBidExtDetail and adds no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyInvestsAutoRequest extends ApiRequest {
    
    public MyInvestsAutoRequest() {
        super(String.format("/user/MYSELF/autoBidExtDetail"));

    }
}
