/*
 * Targets the fixed path /MYSELF/payment with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UmpAccountRequest extends ApiRequest {

    public UmpAccountRequest() {
        super("/MYSELF/payment");

    }
}
