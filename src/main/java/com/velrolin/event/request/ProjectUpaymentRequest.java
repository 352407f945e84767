/*
 * Carries the project id and invest id as form parameters on a fixed path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//众筹项目的支付：答复是提交给第三方支付页面的表单
public class ProjectUpaymentRequest extends ApiRequest {

    public ProjectUpaymentRequest(String projectId, String investId) {
        super("/upayment/crowdfunding/tender/MYSELF");
        // Request.add skips null values, so a null id is left out of the form.
        add("projectId", projectId)
                .add("investId", investId);
    }
}
