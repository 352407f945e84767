/*
 * Builds the request that continues a withdrawal. The user id goes into both the path and the
 * parameters, alongside the control id and return URL.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 继续提现请求类
 *
 */
public class WithDrawContinueRequest extends ApiRequest{
    public WithDrawContinueRequest(String userId, String controlId , String retUrl) {
        super(String.format("/upayment/withdrawContinue/%1$s", userId));
        add("userId", userId)
                .add("controlId", controlId)
                .add("retUrl", retUrl);
    }
}
