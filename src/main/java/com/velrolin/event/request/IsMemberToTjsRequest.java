/*
 * Formats issueNumber into the isMemberOfTjs path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class IsMemberToTjsRequest extends ApiRequest {

    public IsMemberToTjsRequest(String issueNumber) {
        super(String.format("/user/MYSELF/isMemberOfTjs/%1$s", issueNumber));
    }
}
