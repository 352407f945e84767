/*
 * Distinct Response subtype; its single constructor passes the ApiResult straight to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获得用户的各个平台投资总额的总和 response
 *
 */
public class ActivitiesResponse extends Response {
    public ActivitiesResponse(ApiResult result) {
        super(result);
    }
}
