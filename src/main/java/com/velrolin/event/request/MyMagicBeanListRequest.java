/*
 * Builds a paged bean record request: page and size go into the path, and id, page and size are
 * added as parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyMagicBeanListRequest extends ApiRequest {
    
    public MyMagicBeanListRequest(String id, int page, int pageSize){
        super(String.format("/user/MYSELF/magicBean/record/%1$s/%2$s", page, pageSize));
        add("id", id)
                .add("page", page)
                .add("pageSize", pageSize);
    }

}
