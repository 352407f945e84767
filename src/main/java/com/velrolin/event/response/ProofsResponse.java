/*
 * Keeps an ApiResultExt in its own result field, hiding the inherited field of that name, while
 * Response uses its implicit no-argument constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResultExt;

/**
 *
 * 证明材料
 *
 */
public class ProofsResponse extends Response {

    public ApiResultExt result;

    public ProofsResponse(ApiResultExt result) {
        this.result = result;
    }
}
