/*
 * Builds the same loans filter request as LoansFilterRequest, sending paging, duration, rate and
 * category values as given.
 */
package com.velrolin.event.request;

import android.text.TextUtils;

import com.velrolin.event.ApiRequest;

public class LoansWealthRequest extends ApiRequest {

    public LoansWealthRequest(String lastLoanId, int pageSize, String status,
                              int minDuration, int maxDuration, int minRate, int maxRate, String category) {
        super("/loans/filter");
        add("lastLoanId", lastLoanId).add("pageSize", pageSize)
                .add("minDuration", minDuration).add("maxDuration", maxDuration)
                .add("minRate", minRate).add("maxRate", maxRate).add("category", category);
        // status is skipped when null or empty; the other parameters, category included, are added
        // unconditionally.
        if (!TextUtils.isEmpty(status)) {
            add("status", status);
        }
    }
}
