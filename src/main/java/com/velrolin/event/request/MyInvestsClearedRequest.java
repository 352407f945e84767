/*
 * Builds investment list requests in two shapes. The index constructor puts page and page size
 * into the list path and picks which statuses to request from a tab index. The purpose constructor
 * puts the loan purpose into the path, sends page and page size through addToForm and records the
 * purpose in a public field.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.InvestStatus;
import com.velrolin.model.enums.LoanPurpose;

public class MyInvestsClearedRequest extends ApiRequest {

    /**
     * Only the purpose constructor assigns it, so it stays null after the index constructor.
     */
    public LoanPurpose purpose;

    public MyInvestsClearedRequest(int page, int pageSize, int index) {
        // Page 1 and size 20 give /user/MYSELF/invest/list/1/20/ with a trailing slash.
        super(String.format("/user/MYSELF/invest/list/%1$d/%2$d/", page, pageSize));
        // Index 0 and every index outside 1 to 3 request the same seven statuses; 1 requests
        // CLEARED only, 2 requests FINISHED, PROPOSED and FROZEN, and 3 requests SETTLED, OVERDUE
        // and BREACH.
        switch (index) {
            case 0:
                // Several statuses travel as one value string joined by "&status=", e.g.
                // FINISHED&status=PROPOSED&status=FROZEN for index 2.
                add("status", InvestStatus.FROZEN.name()
                        + "&status=" + InvestStatus.SETTLED.name()
                        + "&status=" + InvestStatus.CLEARED.name()
                        + "&status=" + InvestStatus.PROPOSED.name()
                        + "&status=" + InvestStatus.OVERDUE.name()
                        + "&status=" + InvestStatus.BREACH.name()
                        + "&status=" + InvestStatus.FINISHED.name());
                break;
            case 1:
                add("status", InvestStatus.CLEARED.name());
                break;
            case 2:
                add("status", InvestStatus.FINISHED.name()
                        + "&status=" + InvestStatus.PROPOSED.name()
                        + "&status=" + InvestStatus.FROZEN.name());
                break;
            case 3:
                add("status", InvestStatus.SETTLED.name()
                        + "&status=" + InvestStatus.OVERDUE.name()
                        + "&status=" + InvestStatus.BREACH.name());
                break;
            default:
                add("status", InvestStatus.FROZEN.name()
                        + "&status=" + InvestStatus.SETTLED.name()
                        + "&status=" + InvestStatus.CLEARED.name()
                        + "&status=" + InvestStatus.PROPOSED.name()
                        + "&status=" + InvestStatus.OVERDUE.name()
                        + "&status=" + InvestStatus.BREACH.name()
                        + "&status=" + InvestStatus.FINISHED.name());
                break;
        }
    }

    public MyInvestsClearedRequest(int page, int pageSize, LoanPurpose purpose) {
        // purpose.name() throws NullPointerException for a null purpose before the field is set.
        super(String.format("/user/MYSELF/invests/purpose/%1$s", purpose.name()));
        addToForm("pageSize", pageSize).
                addToForm("page", page);

        this.purpose = purpose;
    }

    /**
     * Adds the int as its decimal string to the inherited request field and returns this, so the
     * calls can be chained.
     */
    public MyInvestsClearedRequest addToForm(String key, int value) {
        request.add(key, String.valueOf(value));
        return this;
    }


}
