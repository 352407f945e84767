/*
 * Puts the project id into the path /crowdfunding/{id}, adding no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectRequest extends ApiRequest{
    
    public ProjectRequest(String projectId){
        super(String.format("/crowdfunding/%1$s", projectId));
    }
}
