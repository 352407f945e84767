/*
 * Both constructors target the userfund path. requestSource is kept only as a public field and
 * never added as a parameter; the no-argument form leaves it null.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//用户的资金信息
public class FundRequest extends ApiRequest {

    public String requestSource;

    public FundRequest(String requestSource) {
        super("/user/MYSELF/userfund");
        this.requestSource = requestSource;
    }

    public FundRequest() {
        super("/user/MYSELF/userfund");

    }
}
