/*
 * Builds a request for the fixed agreement path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CacheUmpAgreementRequest extends ApiRequest {

    public CacheUmpAgreementRequest() {
        super("/user/MYSELF/agreement");
    }
}
