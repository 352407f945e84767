/*
 * Distinct Response subtype whose single constructor passes the ApiResult unchanged to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 缓存支付账户Response
 *
 */

public class CachePaymentAccountResponse extends Response {

    public CachePaymentAccountResponse(ApiResult result) {
        super(result);
    }
}
