/*
 * Formats userId into the cancelAutoBid path and sends no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CancleAutoBidRequest extends ApiRequest {

    public CancleAutoBidRequest(String userId) {
        super(String.format("/user/%1$s/cancelAutoBid", userId));
    }
}
