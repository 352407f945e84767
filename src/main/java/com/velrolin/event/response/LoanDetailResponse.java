/*
 * Calls the no-argument Response constructor instead of passing a result up. It keeps the
 * ApiResultExt in its own public result field.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResultExt;

/**
 * 获取借款详情response
 *
 */
public class LoanDetailResponse extends Response{

    public ApiResultExt result;

    public LoanDetailResponse(ApiResultExt result){
        super();
        this.result = result;
    }

}
