/*
 * Response subtype that carries either an ApiResult or an error message, each forwarded to the
 * matching Response constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 投资协议response
 *
 */
public class InvestPaperResponse extends Response {
    public InvestPaperResponse(ApiResult result) {
        super(result);
    }

    public InvestPaperResponse(String errorMessage) {
        super(errorMessage);
    }
}
