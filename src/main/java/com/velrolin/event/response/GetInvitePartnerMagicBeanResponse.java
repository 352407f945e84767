/*
 * Response subtype with two constructors, one for an ApiResult and one for an error message. Each
 * passes its argument unchanged to the matching Response constructor, so either outcome can travel
 * in the same type.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 根据用户下载app，输入别人推荐的蜜友手机号，蜜友送豆查看保存结果 response
 *
 */
public class GetInvitePartnerMagicBeanResponse extends Response {

    public GetInvitePartnerMagicBeanResponse(ApiResult result) {
        super(result);
    }

    public GetInvitePartnerMagicBeanResponse(String errorMessage) {
        super(errorMessage);
    }
}
