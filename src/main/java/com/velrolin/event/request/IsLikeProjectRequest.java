/*
 * Formats the id into the isMyLikeProject path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class IsLikeProjectRequest extends ApiRequest {

    public IsLikeProjectRequest(String id) {
        super(String.format("/user/MYSELF/isMyLikeProject/%1$s", id));
    }
}
