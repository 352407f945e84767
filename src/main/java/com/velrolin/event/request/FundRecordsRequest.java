/*
 * Puts the type's enum name, the page and the page size into the path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.FundRecordType;

//用户的资金记录，按类型分页
public class FundRecordsRequest extends ApiRequest {

    public FundRecordsRequest(int page, int pageSize, FundRecordType type) {
        // For example, page 2 of size 10 ends in /2/10; a null type throws here.
        super(String.format("/user/MYSELF/funds/%1$s/%2$d/%3$d", type.name(), page, pageSize));
    }
}
