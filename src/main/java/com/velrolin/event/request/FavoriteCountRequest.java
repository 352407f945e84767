/*
 * Formats the id into the crowdfunding favoriteCount path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class FavoriteCountRequest extends ApiRequest {

    public FavoriteCountRequest(String id) {
        super(String.format("/crowdfunding/%1$s/favoriteCount", id));
    }
}
