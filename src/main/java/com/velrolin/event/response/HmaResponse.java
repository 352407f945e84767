/*
 * Response subtype built from an ApiResult. Its public hcodesId and hcodes fields are left unset
 * by the constructor and stay null until assigned.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 通过绑定h账号获取享受的会员权益信息 response
 *
 */
public class HmaResponse extends Response {

    public HmaResponse(ApiResult result) {
        super(result);
    }

    public String hcodesId;

    public String hcodes;
}
