/*
 * Built from either an ApiResult or an error string, and each constructor forwards its argument to
 * the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 注册到通集生
 */
public class MemberToTjsResponse extends Response {

    public MemberToTjsResponse(ApiResult result) {
        super(result);
    }

    public MemberToTjsResponse(String error) {
        super(error);
    }
}
