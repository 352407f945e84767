/*
 * Puts the project id into a fixed unmark-like path, adding no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UnmarkLikeRequest extends ApiRequest{
    
    public UnmarkLikeRequest(String projectId){
        super(String.format("/crowdfunding/%1$s/user/MYSELF/unmarkLike", projectId));
    }
    
}
