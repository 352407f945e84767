/*
 * Builds a request for the fixed payment path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CachePaymentAccountRequest extends ApiRequest {

    public CachePaymentAccountRequest() {
        super("/user/MYSELF/payment");
    }
}
