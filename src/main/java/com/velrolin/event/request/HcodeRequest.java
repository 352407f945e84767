/*
 * Builds the HCode request, sending version as its only parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class HcodeRequest extends ApiRequest {

    public HcodeRequest(String version) {
        super("/cms/mobile/app/HCode");
        add("version", version);
    }
}
