/*
 * Sends the hcode under the parameter name "code", not "hcode".
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CheckHCodeRequest extends ApiRequest {

    public CheckHCodeRequest(String hcode) {
        super("/users/check/hcode");
        add("code", hcode);
    }
}
