/*
 * Builds a paged coupon list request: page and page size go into the path, and id, page and page
 * size are also added as parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyInvestPaperRequest extends ApiRequest {
    
    public MyInvestPaperRequest(String id, int page, int pageSize) {
        super(String.format("/user/MYSELF/coupon/app/%1$s/%2$s", page, pageSize));
        add("id", id)
                .add("page", page)
                .add("pageSize", pageSize);
        
    }
    
    
    
}
