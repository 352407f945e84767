/*
 * Wraps an ApiResult as a distinct Response type, passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class RiskEvaluationResponse extends Response {

    public RiskEvaluationResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
