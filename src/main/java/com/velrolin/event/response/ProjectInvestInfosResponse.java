/*
 * Wraps an ApiResult as a distinct Response type, passing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 项目投资详情
 *
 */
public class ProjectInvestInfosResponse extends Response {
    public ProjectInvestInfosResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
