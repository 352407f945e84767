/*
 * Builds a request for the fixed getPoint path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class GetPointRequest extends ApiRequest {

    public GetPointRequest() {
        super("/user/MYSELF/getPoint");
    }
}
