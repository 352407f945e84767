/*
 * Sends userId both as a path segment and as a parameter. The retUrl is fixed here, not taken from
 * the caller.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class BindCardRequest extends ApiRequest {
    
    public BindCardRequest(String cardId, String userId, String option) {
        super(String.format("/upayment/bindCard/%1$s", userId));
        add("cardId", cardId).add("userId", userId).add("option", option).add("retUrl", "http://203.0.113.10:91");
    }
}
