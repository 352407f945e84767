/*
 * Response subtype with two constructors, one taking an ApiResult and one an error string, both
 * forwarded to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 黑金规则 response
 *
 */
public class BlackGoldRuleResponse extends Response {

    public BlackGoldRuleResponse(ApiResult result) {
        super(result);
    }

    public BlackGoldRuleResponse(String error) {
        super(error);
    }

}
