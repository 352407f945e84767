/*
 * Builds the MagicBeanBanner request, sending version as its only parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MolidoubannerRequest extends ApiRequest {

    public MolidoubannerRequest(String version) {
        super("/cms/mobile/app/MagicBeanBanner");
        add("version", version);
    }
}
