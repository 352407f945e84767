/*
 * Targets a fixed unbind path, sending the agreement as agreementList and the URL as retUrl.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UnBindAgreementRequest extends ApiRequest {

    public UnBindAgreementRequest(String agreement, String url) {
        super("/upayment/unbindAgreement/MYSELF");
        add("agreementList", agreement)
                .add("retUrl", url);

    }
}
