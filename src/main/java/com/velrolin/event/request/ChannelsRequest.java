/*
 * Builds a request for a fixed path that takes no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ChannelsRequest extends ApiRequest {

    public ChannelsRequest() {
        super("/cms/channels");
    }
}
