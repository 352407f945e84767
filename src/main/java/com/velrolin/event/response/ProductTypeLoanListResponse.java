/*
 * Wraps an ApiResult as a separate Response type by passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 借款列表
 *
 */
public class ProductTypeLoanListResponse extends Response {
    public ProductTypeLoanListResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
