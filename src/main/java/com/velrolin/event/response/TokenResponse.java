/*
 * Passes the ApiResult to the Response constructor and keeps the TokenRequest given with it in the
 * public request field for later reading.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.TokenRequest;
import com.velrolin.model.ApiResult;

/**
 * token response
 *
 */
public class TokenResponse extends Response{
    public TokenRequest request;
    public TokenResponse(ApiResult apiResult, TokenRequest request) {
        super(apiResult);
        this.request = request;
    }

}
