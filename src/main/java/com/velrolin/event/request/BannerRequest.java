/*
 * Puts bannerType into the appChannel path, so "x" gives /cms/mobile/appChannel/x, and sends
 * version.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class BannerRequest extends ApiRequest {

    public BannerRequest(String bannerType, String version) {
        super(String.format("/cms/mobile/appChannel/%1$s", bannerType));
        add("version", version);
    }
}
