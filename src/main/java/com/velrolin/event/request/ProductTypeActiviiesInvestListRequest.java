/*
 * Targets the fixed path /loans/all/app/product and adds no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ProductTypeActiviiesInvestListRequest extends ApiRequest{
    
    public ProductTypeActiviiesInvestListRequest(){
        super("/loans/all/app/product");
    }
}
