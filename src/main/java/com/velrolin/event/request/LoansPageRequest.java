/*
 * A request on a fixed path, with no form parameters added.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//标的列表的分页信息
public class LoansPageRequest extends ApiRequest {

    public LoansPageRequest() {
        super("/loans/page");
    }
}
