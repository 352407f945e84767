/*
 * Response subtype whose single constructor passes the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 资金记录response
 *
 */
public class FundRecordsResponse extends Response {

    public FundRecordsResponse(ApiResult result) {
        super(result);
    }
}
