/*
 * Distinct Response type; its one constructor forwards the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 我的资金response
 *
 */
public class FundAccountResponse extends Response {

    public FundAccountResponse(ApiResult result) {
        super(result);
    }
}
