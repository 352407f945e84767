/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 收益计算
 *
 */
public class ProfitCalcResponse extends Response {
    public ProfitCalcResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
