/*
 * Passes the caller's path string unchanged to ApiRequest and adds no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProofsRequest extends ApiRequest{
    
    public ProofsRequest(String api){
        super(api);
    }
    
}
