/*
 * Response subtype whose single constructor hands the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 注册直接送蜜豆 response
 */
public class GetPointResponse extends Response {

    public GetPointResponse(ApiResult result) {
        super(result);
    }
}
