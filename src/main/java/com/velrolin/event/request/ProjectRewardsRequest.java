/*
 * Puts the project id into the path /crowdfunding/{id}/rewards, adding no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectRewardsRequest extends ApiRequest{
    
    public ProjectRewardsRequest(String projectId){
        super(String.format("/crowdfunding/%1$s/rewards", projectId));
    }
}
