/*
 * Response subtype that can carry either an ApiResult or an error string, each handed to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 申请借款response
 *
 */
public class BorrowResponse extends Response{

    public BorrowResponse(ApiResult result) {
        super(result);
    }

    public BorrowResponse(String error) {
        super(error);
    }

}
