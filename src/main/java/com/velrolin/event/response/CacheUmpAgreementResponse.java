/*
 * Response subtype that only forwards the ApiResult it receives to the Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 缓存UMp协议Response
 *
 */

public class CacheUmpAgreementResponse extends Response {

    public CacheUmpAgreementResponse(ApiResult result) {
        super(result);
    }
}
