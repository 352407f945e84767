/*
 * Targets a fixed risk evaluation path, sending userid as a parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RiskEvaluationRequest extends ApiRequest {

    public RiskEvaluationRequest(String userid) {
        super("/feedback/riskEvaluation/MYSELF");
        add("userid", userid);
    }
}
