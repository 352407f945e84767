/*
 * Wraps an ApiResult as its own Response type, forwarding it unchanged to the base constructor for
 * handling.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 理财列表
 *
 */
public class ProductTypeFinancialListResponse extends Response {
    public ProductTypeFinancialListResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
