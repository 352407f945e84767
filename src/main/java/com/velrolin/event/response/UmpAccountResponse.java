/*
 * Wraps an ApiResult as a distinct Response type via the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class UmpAccountResponse extends Response {

    public UmpAccountResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
