/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ProjectInvestsResponse extends Response {
    public ProjectInvestsResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
