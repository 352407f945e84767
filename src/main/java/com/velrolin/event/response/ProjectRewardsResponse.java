/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ProjectRewardsResponse extends Response {

    public ProjectRewardsResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
