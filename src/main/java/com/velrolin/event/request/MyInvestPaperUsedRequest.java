/*
 * Builds a paged request for a user's coupons in the USED status.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyInvestPaperUsedRequest extends ApiRequest {
    
    public MyInvestPaperUsedRequest(String id, int page, int pageSize) {
        // For id "u1", page 3 and size 10 the path is /user/u1/coupon/USED/3/10, and the same
        // values plus resource MOBILE are added as parameters too.
        super(String.format("/user/%1$s/coupon/%2$s/%3$s/%4$s", id, "USED", page, pageSize));
        add("id", id)
                .add("page", page)
                .add("pageSize", pageSize)
                .add("resource", "MOBILE")
                .add("status", "USED");
    }
    
    
    
}
