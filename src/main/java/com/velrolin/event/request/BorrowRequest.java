/*
 * Calls add with the key status once for each of SETTLED, OVERDUE and BREACH, the same statuses
 * written into the path's query string.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class BorrowRequest extends ApiRequest {

    public BorrowRequest() {
        super("/user/MYSELF/loan/count?status=SETTLED&status=OVERDUE&status=BREACH");
        add("status", "SETTLED")
                .add("status", "OVERDUE")
                .add("status", "BREACH");
    }
}
