/*
 * Builds a withdraw audit check request with the user id in the path and withdraw and controlId as
 * parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class NeedAuditRequest extends ApiRequest {
    
    public NeedAuditRequest(String uid, String withdraw, String controlId) {
        super(String.format("/upayment/withdraw/needAudit/%1$s", uid));
        add("withdraw", withdraw);
        add("controlId", controlId);
    }
}
