/*
 * A request on a fixed path with a literal MYSELF segment and no form parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//众筹订单详情
public class OrderDetailRequest extends ApiRequest {

    public OrderDetailRequest() {
        super("/crowdfunding/MYSELF/orderDetail");
    }
}
