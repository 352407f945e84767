/*
 * Wraps an ApiResult as a distinct Response type by passing it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class UnmarkFavoriteResponse extends Response {

    public UnmarkFavoriteResponse(ApiResult apiResult) {
        super(apiResult);
    }


}
