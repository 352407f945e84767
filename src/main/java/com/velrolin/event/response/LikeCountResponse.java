/*
 * Distinct Response type; its one constructor forwards the ApiResult it receives to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 根据项目ID获取当前项目的赞数 response
 */
public class LikeCountResponse extends Response {
    public LikeCountResponse(ApiResult result) {
        super(result);
    }

}
