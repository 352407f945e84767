/*
 * Distinct Response type whose constructor forwards its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * loan列表response
 */
public class LoanResponse extends Response {

    public LoanResponse(ApiResult result) {
        super(result);
    }

}
