/*
 * Response subtype whose one constructor forwards the given ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 绑定h码会员身份response
 *
 */
public class HcodeResponse extends Response
{
    public HcodeResponse(ApiResult result) {
        super(result);
    }
}
