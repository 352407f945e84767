/*
 * Adds contact before feedback; both come straight from the caller.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//意见反馈接口
public class FeedbackRequest extends ApiRequest {

    public FeedbackRequest(String feedback, String contact) {
        super("/user/MYSELF/feedback");
        add("contact", contact);
        add("feedback", feedback);
    }
}
