/*
 * Puts the channel id into the path /cms/channel/{id}, adding no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class PublicationRequest extends ApiRequest {

    public PublicationRequest(String id) {
        super(String.format("/cms/channel/%1$s", id));
    }
}
