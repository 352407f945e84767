/*
 * Wraps an ApiResult as a separate Response type by forwarding it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class WithdrawAuditRecordResponse extends Response {

    public WithdrawAuditRecordResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
