/*
 * Builds a paged request for a user's coupons in the UN_USED status.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyInvestPaperUnusedRequest extends ApiRequest {
    
    public MyInvestPaperUnusedRequest(String id, int page, int pageSize) {
        // For id "u1", page 2 and size 10 the path is /user/u1/coupon/UN_USED/2/10, and the same
        // values plus resource MOBILE are also added as parameters.
        super(String.format("/user/%1$s/coupon/%2$s/%3$s/%4$s", id, "UN_USED", page, pageSize));
        add("id", id)
                .add("page", page)
                .add("pageSize", pageSize)
                .add("resource", "MOBILE")
                .add("status", "UN_USED");
        
    }
    
    
    
}
