/*
 * Response subtype whose only constructor hands its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 绑定银行卡协议响应类
 *
 */
public class BindAgreementResponse extends Response {

    public BindAgreementResponse(ApiResult result) {
        super(result);
    }

}
