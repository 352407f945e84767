/*
 * Built from an ApiResult or from an error message string, and each constructor forwards its
 * argument to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 我的积分列表
 *
 */
public class MyMagicBeanListResponse extends Response {

    public MyMagicBeanListResponse(ApiResult result) {
        super(result);
    }

    public MyMagicBeanListResponse(String errorMessage) {
        super(errorMessage);
    }
}
