/*
 * Wraps an ApiResult as its own Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class UnmarkLikeResponse extends Response {

    public UnmarkLikeResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
