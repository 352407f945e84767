/*
 * Builds a paged query for a user's withdrawal audit records. The user id goes in the path; page,
 * page size, start and end dates and status are sent as parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 提现审核纪录 请求类
 *
 */

public class WithdrawAuditRecordRequest extends ApiRequest {

    public WithdrawAuditRecordRequest(String userId, int page, int pageSize,
                                      long startDate, long endDate, String status) {
        super(String.format("/user/%1$s/controls", userId));
        add("page", page);
        add("pageSize", pageSize);
        add("startDate", startDate);
        add("endDate", endDate);
        add("status", status);
    }
}
