/*
 * Formats the id into the likeCount path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class LikeCountRequest extends ApiRequest {

    public LikeCountRequest(String id) {
        super(String.format("/crowdfunding/%1$s/likeCount", id));
    }
}
