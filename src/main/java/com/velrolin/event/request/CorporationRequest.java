package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CorporationRequest extends ApiRequest {

    /**
     * corporationName becomes a path segment, so a slash in it changes the path.
     */
    public CorporationRequest(String corporationName) {
        super(String.format("/loan/getCorporation/%1$s", corporationName));
    }
}
