package com.velrolin.event;

import com.velrolin.model.ApiError;
import com.velrolin.model.ApiResult;

/**
 * What comes back for a request: the server's result, or an error made on this side.
 */
public class Response extends Event<Response> {

    public ApiResult result;

    public Response() {
    }

    public Response(ApiResult result) {
        this.result = result;
    }

    public Response(String error) {
        this.result = new ApiResult();
        this.result.error.add(new ApiError(error));
    }
}
