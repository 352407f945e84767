package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 筛选投资标Response  根据 借款类型 , 利率区间 , 期限区间 进行筛选
 *
 */
public class LoansFilterResponse extends Response {

    /**
     * No parsing happens here; only the class type differs.
     */
    public LoansFilterResponse(ApiResult result) {
        super(result);
    }

}
