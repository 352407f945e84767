/*
 * Builds a request with no parameters, using the literal MYSELF path segment.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//获取用户认证信息
public class AuthenticatesRequest extends ApiRequest {

    public AuthenticatesRequest() {
        super("/user/MYSELF/authenticates");
    }
}
