/*
 * Response subtype that only hands the ApiResult it is given to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 收藏或取消借款人response
 *
 */
public class LoanUserResponse extends Response {
    public LoanUserResponse(ApiResult result) {
        super(result);
    }
}
