/*
 * Builds a tender request with the loan id and amount in the path; an int amount of 500 gives
 * .../amount/500.
 */
package com.velrolin.event.request;

import android.text.TextUtils;

import com.velrolin.event.ApiRequest;

public class TenderNoPwdRequest extends ApiRequest {

    public TenderNoPwdRequest(String loanId, int amount, String couponId) {
        super(String.format("/upayment/tenderNoPwd/user/MYSELF/loan/%1$s/amount/%2$s", loanId, amount));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves out couponId; source
        // MOBILE is sent in both branches.
        if (TextUtils.isEmpty(couponId)) {
            add("source", "MOBILE");
        } else {
            add("source", "MOBILE")
                    .add("couponId", couponId);
        }

    }
}
