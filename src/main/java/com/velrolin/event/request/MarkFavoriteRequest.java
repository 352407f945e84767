/*
 * Formats the id into the crowdfunding markFavorite path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MarkFavoriteRequest extends ApiRequest {

    public MarkFavoriteRequest(String id) {
        super(String.format("/crowdfunding/%1$s/user/MYSELF/markFavorite", id));
    }
}
