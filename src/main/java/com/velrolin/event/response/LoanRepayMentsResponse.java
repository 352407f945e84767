/*
 * Response subtype with an ApiResult constructor and an error-message constructor, each forwarding
 * its argument to the matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取借款的还款response
 *
 */
public class LoanRepayMentsResponse extends Response {

    public LoanRepayMentsResponse(ApiResult result) {
        super(result);
    }

    public LoanRepayMentsResponse(String errorMessage) {
        super(errorMessage);
    }

}
