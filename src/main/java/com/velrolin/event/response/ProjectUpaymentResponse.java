/*
 * Wraps an ApiResult as a separate Response type by passing it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ProjectUpaymentResponse extends Response {

    public ProjectUpaymentResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
