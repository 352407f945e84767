/*
 * Formats userId into the autoBid path and sends no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class AutoBidDetailRequest extends ApiRequest {

    public AutoBidDetailRequest(String userId) {
        super(String.format("/user/%1$s/autoBid", userId));
    }
}
