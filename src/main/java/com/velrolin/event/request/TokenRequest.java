/*
 * Targets the fixed userfund path, with or without a requestSource value.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class TokenRequest extends ApiRequest {

    /**
     * Stored only in this field; neither constructor passes it to add, and the no-argument
     * constructor leaves it null.
     */
    public String requestSource;

    public TokenRequest(String requestSource) {
        super("/user/MYSELF/userfund");
        this.requestSource = requestSource;
    }

    public TokenRequest() {
        super("/user/MYSELF/userfund");
    }
}
