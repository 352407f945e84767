/*
 * Wraps an ApiResult as a distinct Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ProjectsResponse extends Response {

    public ProjectsResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
