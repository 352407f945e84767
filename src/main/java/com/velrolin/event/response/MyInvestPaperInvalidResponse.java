/*
 * Built from an ApiResult on success or an error message string otherwise, and both go straight to
 * the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 我已失效的
 *
 */
public class MyInvestPaperInvalidResponse extends Response {

    public MyInvestPaperInvalidResponse(ApiResult result) {
        super(result);
    }

    public MyInvestPaperInvalidResponse(String errorMessage) {
        super(errorMessage);
    }
}
