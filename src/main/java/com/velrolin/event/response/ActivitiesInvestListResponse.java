/*
 * Response subtype whose only work is handing the given ApiResult to the Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获得用户的平台投资金额列表 response
 *
 */
public class ActivitiesInvestListResponse extends Response {
    public ActivitiesInvestListResponse(ApiResult result) {
        super(result);
    }
}
