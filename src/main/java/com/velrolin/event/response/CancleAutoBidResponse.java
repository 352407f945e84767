/*
 * Distinct Response type; its one constructor hands the given ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 取消自动投资response
 *
 */
public class CancleAutoBidResponse extends Response {
    public CancleAutoBidResponse(ApiResult result) {
        super(result);
    }
}
