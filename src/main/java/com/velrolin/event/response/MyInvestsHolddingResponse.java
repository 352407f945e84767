/*
 * Hands the ApiResult to the Response constructor and keeps the MyInvestsHolddingRequest supplied
 * with it in the public request field for later reading.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.MyInvestsHolddingRequest;
import com.velrolin.model.ApiResult;

public class MyInvestsHolddingResponse extends Response {

    public MyInvestsHolddingRequest request;

    public MyInvestsHolddingResponse(ApiResult apiResult, MyInvestsHolddingRequest request) {
        super(apiResult);
        this.request = request;

    }
}
