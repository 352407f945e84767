/*
 * Wraps an ApiResult as its own Response type; the constructor forwards it to the base and takes
 * no WithDrawRequest argument.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.WithDrawRequest;
import com.velrolin.model.ApiResult;

public class WithDrawResponse extends Response {

    public WithDrawRequest request;

    public WithDrawResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
