/*
 * Builds loans summary requests, either over all loans or for one purpose.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.LoanPurpose;

public class LoansSummaryRequest extends ApiRequest {
    
    public LoanPurpose purpose;
    
    public LoansSummaryRequest() {
        super("/loans/summary");
    }
    
    public LoansSummaryRequest(LoanPurpose purpose) {
        // purpose.name() gives the enum constant's name for the path, so a null purpose throws
        // NullPointerException; the no-argument constructor leaves purpose null.
        super(String.format("/loans/summary/purpose/%1$s", purpose.name()));
        this.purpose = purpose;
    }
}
