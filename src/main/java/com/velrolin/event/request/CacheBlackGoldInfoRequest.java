/*
 * Builds the same member path as BlackGoldInfoRequest from userId; only the class differs.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CacheBlackGoldInfoRequest extends ApiRequest {

    public CacheBlackGoldInfoRequest(String userId) {
        super(String.format("/user/member/%1$s", userId));
    }
}
