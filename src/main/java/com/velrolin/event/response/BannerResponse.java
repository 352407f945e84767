/*
 * Response subtype built either from an ApiResult or from an error string, each passed straight to
 * the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取站点banner response
 *
 */
public class BannerResponse extends Response {


    public BannerResponse(ApiResult result) {
        super(result);
    }

    public BannerResponse(String error) {
        super(error);
    }

}
