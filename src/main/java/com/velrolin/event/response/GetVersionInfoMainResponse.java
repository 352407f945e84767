/*
 * Same body as GetVersionInfoResponse, but a separate class forwarding its ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取版本号response
 */
public class GetVersionInfoMainResponse extends Response{
	public GetVersionInfoMainResponse(ApiResult result){
		super(result);
	}
}
