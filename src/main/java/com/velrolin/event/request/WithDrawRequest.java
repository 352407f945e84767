/*
 * Builds a withdrawal request whose path segment is always the literal "MYSELF", not a user id. It
 * sends the amount and return URL.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * WithDrawRequest (提现请求类)
 *
 */
public class WithDrawRequest extends ApiRequest {
    public WithDrawRequest(String chargeAmount, String retUrl) {
        super(String.format("/upayment/withdraw/%1$s", "MYSELF"));
        add("withdraw", chargeAmount)
                .add("retUrl", retUrl);
    }
}
