/*
 * Response subtype whose constructor hands its ApiResult unchanged to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * FeedbackResponse
 *
 */
public class FeedbackResponse extends Response {

    public FeedbackResponse(ApiResult result) {
        super(result);
    }

}
