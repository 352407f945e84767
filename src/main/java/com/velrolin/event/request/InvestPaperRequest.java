/*
 * Writes the literal MYSELF into the user segment of the path and loanId into the last one, so
 * loanId "9" gives /loan/MYSELF/coupon/9. The id goes out as the userId parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class InvestPaperRequest extends ApiRequest {
    public InvestPaperRequest(String id, int page, String loanId) {
        super(String.format("/loan/%1$s/coupon/%2$s", "MYSELF", loanId));
        add("userId", id)
                .add("page", page)
                .add("resource", "MOBILE")
                .add("loanId", loanId);
    }

}
