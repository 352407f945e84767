/*
 * A request on a fixed path with the literal MYSELF segment and no form parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//收货地址
public class ShippingAddressRequest extends ApiRequest {

    public ShippingAddressRequest() {
        super("/user/MYSELF/shippingAddress");
    }
}
