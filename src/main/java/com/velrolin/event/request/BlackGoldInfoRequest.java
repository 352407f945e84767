/*
 * Formats userId into the member path and sends no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class BlackGoldInfoRequest extends ApiRequest {

    public BlackGoldInfoRequest(String userId) {
        super(String.format("/user/member/%1$s", userId));
    }
}
