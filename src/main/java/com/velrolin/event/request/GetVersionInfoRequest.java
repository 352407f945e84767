/*
 * Adds the same two parameters as GetVersionInfoMainRequest on top of VersionRequest's no-argument
 * constructor.
 */
package com.velrolin.event.request;

//版本更新信息
public class GetVersionInfoRequest extends VersionRequest {

    public GetVersionInfoRequest(String channel) {
        add("fitSystem", "android");
        add("channel", channel);
    }
}
