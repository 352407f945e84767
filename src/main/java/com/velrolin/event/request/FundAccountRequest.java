/*
 * Builds a request for the fixed fundaccounts path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class FundAccountRequest extends ApiRequest {

    public FundAccountRequest() {
        super("/user/MYSELF/fundaccounts");
    }
}
