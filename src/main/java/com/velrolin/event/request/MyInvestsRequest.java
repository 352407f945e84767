/*
 * Builds investment list requests. The index constructor requests all seven statuses on a paged
 * list path. The purpose constructor targets the purpose path, adds paging through addToForm and
 * keeps the purpose in a field.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.InvestStatus;
import com.velrolin.model.enums.LoanPurpose;

public class MyInvestsRequest extends ApiRequest {
    
    /**
     * Null unless the object was built with the purpose constructor.
     */
    public LoanPurpose purpose;

    public MyInvestsRequest(int page, int pageSize, int index) {
        super(String.format("/user/MYSELF/invest/list/%1$d/%2$d/", page, pageSize));
        // The seven statuses are carried as one value string joined by "&status=".
        add("status", InvestStatus.FROZEN.name()
                + "&status=" + InvestStatus.SETTLED.name()
                + "&status=" + InvestStatus.CLEARED.name()
                + "&status=" + InvestStatus.PROPOSED.name()
                + "&status=" + InvestStatus.OVERDUE.name()
                + "&status=" + InvestStatus.BREACH.name()
                + "&status=" + InvestStatus.FINISHED.name());
    }

    
    
    public MyInvestsRequest(int page, int pageSize, LoanPurpose purpose) {
        super(String.format("/user/MYSELF/invests/purpose/%1$s", purpose.name()));
        addToForm("pageSize", pageSize).
        addToForm("page", page);
        
        this.purpose = purpose;
    }
    
    /**
     * Adds the value as a decimal string to the inherited request field and returns this for
     * chaining.
     */
    public MyInvestsRequest addToForm(String key, int value){
        request.add(key, String.valueOf(value));
        return this;
    }
    
}
