/*
 * Keeps the given stream in a package-private field for the portrait upload; the stream is not
 * added as a parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

import java.io.InputStream;

public class HeaderSettingsRequest extends ApiRequest {

    InputStream file;

    public HeaderSettingsRequest(InputStream file) {
        super("/user/MYSELF/portrait/upload");
        this.file = file;
    }
}
