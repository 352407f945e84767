/*
 * Wraps an ApiResult as a separate Response type, handing it unchanged to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 推荐项目的返回
 *
 */
public class ProjectListResponse extends Response {

    public ProjectListResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
