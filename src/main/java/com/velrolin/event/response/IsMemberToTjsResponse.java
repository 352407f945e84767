/*
 * Response subtype built either from an ApiResult or from an error message, each passed straight
 * to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class IsMemberToTjsResponse extends Response
{
    public IsMemberToTjsResponse(ApiResult result) {
        super(result);
    }

    public IsMemberToTjsResponse(String errorMessage){super(errorMessage);}
}
