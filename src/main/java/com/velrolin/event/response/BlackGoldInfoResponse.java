/*
 * Response subtype built from an ApiResult or an error string, each forwarded unchanged to the
 * matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 黑金信息 response
 *
 */
public class BlackGoldInfoResponse extends Response {

    public BlackGoldInfoResponse(ApiResult result) {
        super(result);
    }

    public BlackGoldInfoResponse(String error) {
        super(error);
    }

}
