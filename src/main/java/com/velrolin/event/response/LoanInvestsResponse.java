/*
 * Response subtype whose single constructor passes the given ApiResult unchanged to the Response
 * constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 通过借款ID获取该标的相关的投资列表 推荐loander获取  response
 *
 */
public class LoanInvestsResponse extends Response {

    public LoanInvestsResponse(ApiResult result) {
        super(result);
    }
}
