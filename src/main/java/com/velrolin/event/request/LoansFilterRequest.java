/*
 * Builds a loans filter request that always sends the paging, duration, rate and category values,
 * whatever they are.
 */
package com.velrolin.event.request;

import android.text.TextUtils;

import com.velrolin.event.ApiRequest;

public class LoansFilterRequest extends ApiRequest {

    public LoansFilterRequest(String lastLoanId, int pageSize, String status,
                              int minDuration, int maxDuration, int minRate, int maxRate, String category) {
        super("/loans/filter");
        add("lastLoanId", lastLoanId).add("pageSize", pageSize)
                .add("minDuration", minDuration).add("maxDuration", maxDuration)
                .add("minRate", minRate).add("maxRate", maxRate).add("category", category);
        // Only status is dropped when null or empty; category is added even when null or empty.
        if (!TextUtils.isEmpty(status)) {
            add("status", status);
        }
    }
}
