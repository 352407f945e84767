/*
 * Puts the project id into a fixed unmark-favorite path, adding no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UnmarkFavoriteRequest extends ApiRequest{
    
    public UnmarkFavoriteRequest(String projectId){
        super(String.format("/crowdfunding/%1$s/user/MYSELF/unmarkFavorite", projectId));
    }
    
}
