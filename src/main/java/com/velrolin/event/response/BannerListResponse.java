/*
 * Distinct Response type whose single constructor forwards the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 根据位置获取banner列表response
 *
 */
public class BannerListResponse extends Response {

    public BannerListResponse(ApiResult result) {
        super(result);
    }

}
