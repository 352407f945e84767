/*
 * Targets the fixed path /user/MYSELF/agreement with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UmpAgreementRequest extends ApiRequest {

    public UmpAgreementRequest() {
        super("/user/MYSELF/agreement");
    }
}
