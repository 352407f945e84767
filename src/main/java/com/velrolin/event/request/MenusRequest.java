/*
 * Builds the home menus request, sending version as its only parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MenusRequest extends ApiRequest {

    public MenusRequest(String version) {
        super("/cms/mobile/app/HomeMenus");
        add("version", version);
    }
}
