/*
 * Despite the Event name, extends Response and only forwards its ApiResult to the Response
 * constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**根据借款id获得借款详情 Response
     */
public class LoanDetailEvent extends Response {
    public LoanDetailEvent(ApiResult result) {
        super(result);
    }
}
