/*
 * Targets the fixed path /loans/all/app/product and adds no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProductTypeFinancialListRequest extends ApiRequest{
    
    public ProductTypeFinancialListRequest(){
        super("/loans/all/app/product");
    }
}
