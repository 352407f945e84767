/*
 * Wraps an ApiResult as a separate Response type by handing it to the base constructor.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ShippingAddressResponse extends Response {

    public ShippingAddressResponse(ApiResult apiResult) {
        super(apiResult);
    }
}
