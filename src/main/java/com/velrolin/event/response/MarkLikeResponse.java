/*
 * Wraps an ApiResult as a distinct Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class MarkLikeResponse extends Response {

    public MarkLikeResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
