/*
 * Takes either an ApiResult or an error string, and each of the two constructors forwards its
 * argument directly to the corresponding Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 我已使用的
 *
 */
public class MyInvestPaperUsedResponse extends Response {

    public MyInvestPaperUsedResponse(ApiResult result) {
        super(result);
    }

    public MyInvestPaperUsedResponse(String errorMessage) {
        super(errorMessage);
    }
}
