/*
 * Formats the id into the loan path and sends no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class LoanRequest extends ApiRequest {

    public LoanRequest(String id) {
        super(String.format("/loan/%1$s", id));
    }
}
