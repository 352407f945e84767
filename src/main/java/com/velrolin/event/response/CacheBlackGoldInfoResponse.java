/*
 * Same two constructors as BlackGoldInfoResponse, ApiResult or error string forwarded to Response,
 * but a separate class that can be told apart by type.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 黑金信息 response
 *
 */
public class CacheBlackGoldInfoResponse extends Response {

    public CacheBlackGoldInfoResponse(ApiResult result) {
        super(result);
    }

    public CacheBlackGoldInfoResponse(String error) {
        super(error);
    }

}
