/*
 * Sends page and pageSize as integer parameters; the path is fixed, since the format call has no
 * arguments.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class HcodesAsApplyerListRequest extends ApiRequest {

    public HcodesAsApplyerListRequest(int page, int pageSize) {
        super(String.format("/user/MYSELF/getHcodesAsApplyer"));
        add("page", page)
                .add("pageSize", pageSize);
    }
}
