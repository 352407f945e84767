/*
 * Puts the same values into both the path and the parameters: id "u1", page 2 and pageSize 10 give
 * /user/u1/coupon/EXPIRED/2/10, plus resource MOBILE and status EXPIRED.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyInvestPaperInvalidRequest extends ApiRequest {
    public MyInvestPaperInvalidRequest(String id, int page, int pageSize) {
        super(String.format("/user/%1$s/coupon/%2$s/%3$s/%4$s", id, "EXPIRED", page, pageSize));
        add("id", id)
                .add("page", page)
                .add("pageSize", pageSize)
                .add("resource", "MOBILE")
                .add("status", "EXPIRED");
    }
}
