/*
 * Distinct Response type whose only constructor passes its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 投诉响应类
 *
 */
public class ComplaintResponse extends Response {
    public ComplaintResponse(ApiResult result) {
        super(result);
    }
}
