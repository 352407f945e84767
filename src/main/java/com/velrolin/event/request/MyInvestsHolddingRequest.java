/*
 * Builds paged investment list requests. The index constructor asks for CLEARED alone, and the
 * status constructor maps a chosen InvestStatus to a group of statuses. The purpose constructor
 * puts the loan purpose in the path, adds paging through addToForm and keeps the purpose in a
 * field.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.InvestStatus;
import com.velrolin.model.enums.LoanPurpose;

public class MyInvestsHolddingRequest extends ApiRequest {

    /**
     * Only the purpose constructor assigns it; otherwise it stays null.
     */
    public LoanPurpose purpose;

    public MyInvestsHolddingRequest(int page, int pageSize, int index) {
        super(String.format("/user/MYSELF/invest/list/%1$d/%2$d/", page, pageSize));
        add("status", InvestStatus.CLEARED.name());
    }


    public MyInvestsHolddingRequest(int page, int pageSize, LoanPurpose purpose) {
        super(String.format("/user/MYSELF/invests/purpose/%1$s", purpose.name()));
        addToForm("pageSize", pageSize).
                addToForm("page", page);

        this.purpose = purpose;
    }

    /**
     * Writes the value as a decimal string to the inherited request field and returns this, so
     * pageSize and page can be chained.
     */
    public MyInvestsHolddingRequest addToForm(String key, int value) {
        request.add(key, String.valueOf(value));
        return this;
    }

    public MyInvestsHolddingRequest(int page, int pageSize, int index, InvestStatus investStatus) {
        super(String.format("/user/MYSELF/invest/list/%1$d/%2$d/", page, pageSize));
        // A null investStatus throws NullPointerException here. CLEARED maps to CLEARED alone,
        // SETTLED also brings OVERDUE and BREACH, and FROZEN maps to FINISHED, PROPOSED and
        // FROZEN.
        if (investStatus.name().equals(InvestStatus.CLEARED.name())) {
            add("status", InvestStatus.CLEARED.name());
        } else if (investStatus.name().equals(InvestStatus.SETTLED.name())) {
            add("status", InvestStatus.SETTLED.name()
                    + "&status=" + InvestStatus.OVERDUE.name()
                    + "&status=" + InvestStatus.BREACH.name());
        } else if (investStatus.name().equals(InvestStatus.FROZEN.name())) {
            add("status", InvestStatus.FINISHED.name()
                    + "&status=" + InvestStatus.PROPOSED.name()
                    + "&status=" + InvestStatus.FROZEN.name());
        } else {
            // Any other status, e.g. OVERDUE, requests all seven statuses in one value string
            // joined by "&status=".
            add("status", InvestStatus.SETTLED.name()
                    + "&status=" + InvestStatus.CLEARED.name()
                    + "&status=" + InvestStatus.OVERDUE.name()
                    + "&status=" + InvestStatus.BREACH.name()
                    + "&status=" + InvestStatus.FINISHED.name()
                    + "&status=" + InvestStatus.PROPOSED.name()
                    + "&status=" + InvestStatus.FROZEN.name());
        }
    }

}
