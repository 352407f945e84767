/*
 * Same body as GetPointResponse, but a distinct class that forwards its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class CacheGetPointResponse extends Response {
    public CacheGetPointResponse(ApiResult result) {
        super(result);
    }
}
