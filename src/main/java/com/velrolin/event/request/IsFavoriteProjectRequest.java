/*
 * Formats the id into the isFavoriteProject path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class IsFavoriteProjectRequest extends ApiRequest {

    public IsFavoriteProjectRequest(String id) {
        super(String.format("/crowdfunding/MYSELF/isFavoriteProject/%1$s", id));
    }
}
