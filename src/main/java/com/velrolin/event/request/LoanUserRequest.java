/*
 * Formats loanId into the loan user path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class LoanUserRequest extends ApiRequest {

    public LoanUserRequest(String loanId) {
        super(String.format("/loan/%1$s/user", loanId));
    }
}
