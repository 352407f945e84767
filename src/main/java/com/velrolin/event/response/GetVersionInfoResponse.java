/*
 * Distinct Response type whose constructor passes its ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取版本号：
 *
 */
public class GetVersionInfoResponse extends Response {

    public GetVersionInfoResponse(ApiResult result) {
        super(result);
    }
}
