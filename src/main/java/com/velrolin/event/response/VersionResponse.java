/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 版本检查
 *
 */
public class VersionResponse extends Response {

    public VersionResponse(ApiResult apiResult) {
        super(apiResult);
    }

}
