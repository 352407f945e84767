/*
 * Wraps an ApiResult as a distinct Response type, passing it unchanged to the base constructor for
 * handling.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 活动列表
 *
 */
public class ProductTypeActivitiesInvestListResponse extends Response {
    public ProductTypeActivitiesInvestListResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
