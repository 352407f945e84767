package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CorporationRequest extends ApiRequest {

    /**
     * corpationName becomes a path segment, so a slash in it changes the path.
     */
    public CorporationRequest(String corpationName) {
        super(String.format("/loan/getCorporation/%1$s", corpationName));
    }
}
