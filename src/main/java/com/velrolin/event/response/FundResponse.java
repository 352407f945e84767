/*
 * Response subtype that forwards its ApiResult to Response and keeps the FundRequest passed
 * alongside it in a public field, so receivers can read both together.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.FundRequest;
import com.velrolin.model.ApiResult;

/**
 * Fund Response
 */
public class FundResponse extends Response {
    

    public FundRequest request;

    public FundResponse(ApiResult result, FundRequest request) {
        super(result);
        this.request = request;
    }
}
