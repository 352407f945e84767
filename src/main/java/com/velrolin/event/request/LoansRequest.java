/*
 * A request on a fixed path, with no form parameters added here.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//标的列表
public class LoansRequest extends ApiRequest {

    public LoansRequest() {
        super("/loans");
    }
}
