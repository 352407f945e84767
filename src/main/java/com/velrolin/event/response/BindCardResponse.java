/*
 * Distinct Response type; its constructor forwards the ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 绑定银行卡响应类
 *
 */
public class BindCardResponse extends Response {

    public BindCardResponse(ApiResult result) {
        super(result);
    }

}
