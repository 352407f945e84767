/*
 * Requests the first page, 20 records long, of invested projects from a fixed path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectInvestsRequest extends ApiRequest{
    
    public ProjectInvestsRequest(){
        super("/crowdfundings/MYSELF/listInvestedProjects");
        add("page", 1).add("pageSize", 20);
    }
    
    
}
