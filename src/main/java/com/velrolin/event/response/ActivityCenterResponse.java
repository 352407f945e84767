/*
 * Response subtype that only forwards the ApiResult it is built from to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 移动端运营位  Response
     */
public class ActivityCenterResponse extends Response {
    public ActivityCenterResponse(ApiResult result) {
        super(result);
    }
}
