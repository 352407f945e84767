/*
 * Passes the ApiResult to the Response constructor and also keeps the MyInvestsAutoRequest given
 * with it in the public request field.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.MyInvestsAutoRequest;
import com.velrolin.model.ApiResult;

public class MyInvestsAutoResponse extends Response {

    public MyInvestsAutoRequest request;

    public MyInvestsAutoResponse(ApiResult apiResult, MyInvestsAutoRequest request) {
        super(apiResult);
        this.request = request;
    }

}
