/*
 * Targets a fixed tender path, sending loanId and the int amount as chained parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UpaymentRequest extends ApiRequest {
    
    public UpaymentRequest(String loanId, int amount) {
        super("/upayment/tender/MYSELF");
        add("loanId", loanId)
                .add("amount", amount);

    }
}
