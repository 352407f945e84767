/*
 * Builds the same fundaccounts path as FundAccountRequest, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CacheFundAccountRequest extends ApiRequest {

    public CacheFundAccountRequest() {
        super("/user/MYSELF/fundaccounts");
    }
}
