/*
 * Targets the fixed path /loans/all/app/product with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProductTypeLoanListRequest extends ApiRequest{
    
    public ProductTypeLoanListRequest(){
        super("/loans/all/app/product");
    }
}
