/*
 * Builds the loan path from loanId, the same path form LoanRequest produces.
 */
package com.velrolin.event.request;

import android.content.Context;

import com.velrolin.event.ApiRequest;

public class LoanDetailRequest extends ApiRequest {

    public LoanDetailRequest(Context context, String loanId) {
        super(String.format("/loan/%1$s", loanId));
    }
}
