/*
 * Builds requests for the loans filter path, starting with lastLoanId and pageSize and then adding
 * status and category only when the caller gives them.
 */
package com.velrolin.event.request;

import android.text.TextUtils;

import com.velrolin.event.ApiRequest;

import java.util.Map;

public class ActivitiesInvestListRequest extends ApiRequest {

    public ActivitiesInvestListRequest(String lastLoanId, String status, int pageSize, String category) {
        super("/loans/filter");
        add("lastLoanId", lastLoanId).add("pageSize", pageSize);
        if (!TextUtils.isEmpty(status)) {
            add("status", status);
        }
        if (!TextUtils.isEmpty(category)) {
            // The literal value "category" is sent as an empty category; a null or empty category
            // sends no category at all.
            if (category.equals("category"))
                add("category", "");
            else
                add("category", category);
        }

    }

    public ActivitiesInvestListRequest(String lastLoanId, String status, int pageSize, Map<String, String> maps) {
        super("/loans/filter");
        add("lastLoanId", lastLoanId).add("pageSize", pageSize);

        // The map must not be null. Each entry is copied as a parameter, except that a non-empty
        // status argument replaces the map's own status value.
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            if ("status".equals(entry.getKey())) {
                if (!TextUtils.isEmpty(status)) {
                    add("status", status);
                } else {
                    add(entry.getKey(), entry.getValue());
                }
            } else {
                add(entry.getKey(), entry.getValue());
            }
        }
    }

}
