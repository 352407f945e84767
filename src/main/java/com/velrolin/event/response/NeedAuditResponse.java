/*
 * Keeps an ApiResultExt in its own result field, which hides the inherited field of that name;
 * Response is built by its implicit no-argument constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResultExt;

/**
 *
 * 需要审核的项（授权书，充值，提现）
 *
 */
public class NeedAuditResponse extends Response {

    public ApiResultExt result;

    public NeedAuditResponse(ApiResultExt result) {
        this.result = result;
    }
}
