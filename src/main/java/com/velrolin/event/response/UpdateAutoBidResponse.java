/*
 * Wraps an ApiResult as its own Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 *
 * 更新自动投
 *
 */
public class UpdateAutoBidResponse extends Response {
    public UpdateAutoBidResponse(ApiResult result) {
        super(result);
    }
}
