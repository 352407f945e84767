/*
 * Response subtype built either from an ApiResult or from an error message. Each argument is
 * passed unchanged to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 将H账号作为录入人享受h码会员列表 response
 * <p/>
 */
public class HcodesAsApplyerListResponse extends Response {
    public HcodesAsApplyerListResponse(ApiResult result) {
        super(result);
    }

    public HcodesAsApplyerListResponse(String errorMessage)
    {
    	super(errorMessage);
    }

}
