/*
 * Builds investment list requests. The index constructor requests FINISHED, PROPOSED and FROZEN on
 * a paged list path. The purpose constructor targets the purpose path with paging added through
 * addToForm.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.InvestStatus;
import com.velrolin.model.enums.LoanPurpose;

public class MyInvestsSettledRequest extends ApiRequest {
    
    /**
     * Null unless built with the purpose constructor.
     */
    public LoanPurpose purpose;

    public MyInvestsSettledRequest(int page, int pageSize, int index) {
        super(String.format("/user/MYSELF/invest/list/%1$d/%2$d/", page, pageSize));
        add("status", InvestStatus.FINISHED.name()
                + "&status=" + InvestStatus.PROPOSED.name()
                + "&status=" + InvestStatus.FROZEN.name());
    }

    
    
    public MyInvestsSettledRequest(int page, int pageSize, LoanPurpose purpose) {
        super(String.format("/user/MYSELF/invests/purpose/%1$s", purpose.name()));
        addToForm("pageSize", pageSize).addToForm("page", page);
        
        this.purpose = purpose;
    }
    
    public MyInvestsSettledRequest addToForm(String key, int value){
        // Adds the decimal string of value to the inherited request field and returns this.
        request.add(key, String.valueOf(value));
        return this;
    }
    
}
