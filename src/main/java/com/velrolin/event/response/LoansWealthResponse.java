/*
 * Distinct Response type whose only constructor hands the given ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取平台基本信息response
 *
 */
public class LoansWealthResponse extends Response {

    public LoansWealthResponse(ApiResult result) {
        super(result);
    }

}
