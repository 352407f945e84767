/*
 * Distinct Response type whose constructor forwards its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获得渠道信息 response
 *
 */
public class ChannelsResponse extends Response {

    public ChannelsResponse(ApiResult result) {
        super(result);
    }

}
