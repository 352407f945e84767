/*
 * Requests the first page, 20 records long, from a fixed crowdfunding investment info path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProjectInvestInfosRequest extends ApiRequest{
    public ProjectInvestInfosRequest() {
        super("/crowdfunding/user/MYSELF/investInfos");
        add("page", 1).add("pageSize", 20);
    }
}
