/*
 * Distinct Response type whose only constructor forwards the given ApiResult to Response.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

/**
 * 获取apk下载地址 response
 *
 */
public class GetApkDownloadUrlResponse extends Response {

    public GetApkDownloadUrlResponse(ApiResult result) {
        super(result);
    }
}
