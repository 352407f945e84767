/*
 * Targets the fixed path /crowdfundings/list and adds no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectListRequest extends ApiRequest{
    
    public ProjectListRequest(){
        super("/crowdfundings/list");
    }
    
}
