/*
 * Builds the activity center request from the version plus a fixed channelName.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ActivitiyCenterRequest extends ApiRequest {

    public ActivitiyCenterRequest(String version) {
        super("/cms/mobile/app/activeCenter");
        add("version", version);
        add("channelName", "activeCenter");
    }
}
