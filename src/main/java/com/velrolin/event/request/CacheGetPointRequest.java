/*
 * Builds the same getPoint path as GetPointRequest, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CacheGetPointRequest extends ApiRequest {

    public CacheGetPointRequest() {
        super("/user/MYSELF/getPoint");
    }
}
