package com.velrolin.event.request;

public class GetVersionInfoMainRequest extends VersionRequest {

    /**
     * The path comes from VersionRequest; fitSystem is always android.
     */
    public GetVersionInfoMainRequest(String chanel) {
        add("fitSystem", "android");
        add("channel", chanel);
    }
}
