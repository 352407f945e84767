/*
 * Formats loanId into the loan invests path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class LoanInvestsRequest extends ApiRequest {

    public LoanInvestsRequest(String loanId) {
        super(String.format("/loan/%1$s/invests", loanId));
    }
}
