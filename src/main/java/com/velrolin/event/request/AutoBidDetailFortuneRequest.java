/*
 * Puts userId into the autoBid path, the same path AutoBidDetailRequest builds.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class AutoBidDetailFortuneRequest extends ApiRequest {

    public AutoBidDetailFortuneRequest(String userId) {
        super(String.format("/user/%1$s/autoBid", userId));
    }
}
