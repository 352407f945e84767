/*
 * Distinct Response type; its one constructor passes the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取分页信息Response
 *
 */
public class LoansPageResponse extends Response {

    public LoansPageResponse(ApiResult result) {
        super(result);
    }

}
