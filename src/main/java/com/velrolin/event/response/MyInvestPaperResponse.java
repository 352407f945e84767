/*
 * Takes either an ApiResult or an error message, and each constructor forwards its argument
 * unchanged to the Response constructor of the same shape.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 我可用的
 *
 */
public class MyInvestPaperResponse extends Response {

    public MyInvestPaperResponse(ApiResult result) {
        super(result);
    }

    public MyInvestPaperResponse(String errorMessage) {
        super(errorMessage);
    }
}
