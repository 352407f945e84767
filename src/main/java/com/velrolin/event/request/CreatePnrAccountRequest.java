/*
 * Uses the same register path as CreateUmpAccountRequest but sends only userId.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CreatePnrAccountRequest extends ApiRequest {

    public CreatePnrAccountRequest(String userId) {
        super("/upayment/register/MYSELF");
        add("userId", userId);
    }
}
