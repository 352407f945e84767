/*
 * Response subtype whose single constructor forwards its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 根据条件搜索列表response
 *
 */
public class LoansResponse extends Response {

    public LoansResponse(ApiResult result) {
        super(result);
    }

}
