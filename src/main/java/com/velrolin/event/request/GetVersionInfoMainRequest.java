/*
 * Implicitly calls VersionRequest's no-argument constructor, then adds fitSystem "android" and the
 * channel.
 */
package com.velrolin.event.request;

public class GetVersionInfoMainRequest extends VersionRequest {

    public GetVersionInfoMainRequest(String channel) {
        add("fitSystem", "android");
        add("channel", channel);
    }
}
