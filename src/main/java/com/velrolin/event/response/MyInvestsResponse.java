/*
 * Holds the server's ApiResult unchanged; its own class lets event subscribers pick it out.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class MyInvestsResponse extends Response {

    public MyInvestsResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
