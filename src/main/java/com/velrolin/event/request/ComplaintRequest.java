/*
 * Puts userId both into the saveFeedBack path and into the parameters, next to message.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ComplaintRequest extends ApiRequest {

    public ComplaintRequest(String message, String userId) {
        super(String.format("/feedback/saveFeedBack/%1$s", userId));
        add("message", message).add("userId", userId);
    }
}
