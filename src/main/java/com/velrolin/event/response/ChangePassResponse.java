/*
 * Response subtype built from an ApiResult. Its public request field is not set by the
 * constructor, so it holds null until assigned.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.event.request.ChangePassRequest;
import com.velrolin.model.ApiResult;

/**
 * 修改密码response
 */
public class ChangePassResponse extends Response {
	public ChangePassRequest request;

	public ChangePassResponse(ApiResult result) {
		super(result);
	}
}
