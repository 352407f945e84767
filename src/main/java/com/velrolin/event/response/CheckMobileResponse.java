/*
 * Response subtype; its constructor forwards the ApiResult unchanged to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 检测手机号response
 *
 */
public class CheckMobileResponse extends Response{
    public CheckMobileResponse(ApiResult result) {
        super(result);
    }
}
