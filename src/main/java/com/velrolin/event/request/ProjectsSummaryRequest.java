/*
 * Targets the fixed path /crowdfundings/summary with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectsSummaryRequest extends ApiRequest{
    
    public ProjectsSummaryRequest(){
        super("/crowdfundings/summary");
    }
}
