/*
 * Same body as FundAccountResponse, but a separate type; its constructor forwards the ApiResult to
 * Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 缓存资金账户Response
 *
 */

public class CacheFundAccountResponse extends Response {

    public CacheFundAccountResponse(ApiResult result) {
        super(result);
    }
}
