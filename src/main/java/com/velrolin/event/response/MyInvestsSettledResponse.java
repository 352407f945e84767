/*
 * Forwards the ApiResult to the Response constructor and stores the MyInvestsSettledRequest passed
 * with it in the public request field for later reading.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.MyInvestsSettledRequest;
import com.velrolin.model.ApiResult;

public class MyInvestsSettledResponse extends Response {

    public MyInvestsSettledRequest request;

    public MyInvestsSettledResponse(ApiResult apiResult, MyInvestsSettledRequest request) {
        super(apiResult);
        this.request = request;
    }

}
