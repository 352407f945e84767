/*
 * Holds the server's ApiResult unchanged; its own class is what lets event subscribers pick it
 * out.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 标的统计response
 */
public class LoansSummaryResponse extends Response {

    public LoansSummaryResponse(ApiResult result) {
        super(result);
    }
}
