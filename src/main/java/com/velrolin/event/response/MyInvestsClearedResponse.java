/*
 * Forwards the ApiResult to the Response constructor and stores the MyInvestsClearedRequest passed
 * alongside it in the public request field.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.MyInvestsClearedRequest;
import com.velrolin.model.ApiResult;

public class MyInvestsClearedResponse extends Response {

    public MyInvestsClearedRequest request;

    public MyInvestsClearedResponse(ApiResult apiResult, MyInvestsClearedRequest request) {
        super(apiResult);
        this.request = request;
    }
}
