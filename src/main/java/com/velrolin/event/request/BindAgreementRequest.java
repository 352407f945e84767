/*
 * Builds the bindAgreement request, sending agreementList and retUrl as given by the caller.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class BindAgreementRequest extends ApiRequest {

    public BindAgreementRequest(String agreements, String retUrl) {
        super("/upayment/bindAgreement/MYSELF");
        add("agreementList", agreements).add("retUrl", retUrl);
    }
}
