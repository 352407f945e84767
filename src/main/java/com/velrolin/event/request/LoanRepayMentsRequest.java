/*
 * Formats investId into the repayments path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class LoanRepayMentsRequest extends ApiRequest {

    public LoanRepayMentsRequest(String investId) {
        super(String.format("/loan/invest/%1$s/repayments", investId));
    }
}
