/*
 * Sends version to appShare. The public hcodes and hcodesId fields start null and are never set
 * here.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class HmaRequest extends ApiRequest {

    public HmaRequest(String version) {
        super("/cms/mobile/appShare");
        add("version", version);
    }

    public String hcodes;
    public String hcodesId;
}
