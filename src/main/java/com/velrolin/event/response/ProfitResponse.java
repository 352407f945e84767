/*
 * Takes either an ApiResult or an error message string, and each constructor forwards its argument
 * to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 收益情况
 *
 */
public class ProfitResponse extends Response {

    public ProfitResponse(ApiResult result) {
        super(result);
    }

    public ProfitResponse(String errorMessage) {
        super(errorMessage);
    }
}
