/*
 * Wraps an ApiResult as a distinct Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class StatisticsResponse extends Response {

    public StatisticsResponse(ApiResult result) {
        super(result);
    }
}
