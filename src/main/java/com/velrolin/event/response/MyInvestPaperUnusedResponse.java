/*
 * Built from an ApiResult or from an error message string, and each constructor forwards its
 * argument unchanged to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 我未使用的
 *
 */
public class MyInvestPaperUnusedResponse extends Response {

    public MyInvestPaperUnusedResponse(ApiResult result) {
        super(result);
    }

    public MyInvestPaperUnusedResponse(String errorMessage) {
        super(errorMessage);
    }
}
