/*
 * Formats issueNumber into the memberToTjs path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MemberToTjsRequest extends ApiRequest {

    public MemberToTjsRequest(String issueNumber) {
        super(String.format("/user/MYSELF/memberToTjs/%1$s", issueNumber));
    }
}
