/*
 * Builds the home banner request, sending the version as its only parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ActivitiesRequest extends ApiRequest {

    public ActivitiesRequest(String version) {
        super("/cms/mobile/app/HomeBanner");
        add("version", version);
    }
}
