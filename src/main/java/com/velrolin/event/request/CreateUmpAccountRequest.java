/*
 * Sends userName and idCode on the register path; note that the idcode argument goes out under the
 * key idCode.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CreateUmpAccountRequest extends ApiRequest {

    public CreateUmpAccountRequest(String userName, String idcode) {
        super("/upayment/register/MYSELF");
        add("userName", userName);
        add("idCode", idcode);
    }
}
