package com.velrolin.event;

/**
 * A request to a path of the platform's API, sent under ApiSettings.URL_BASE.
 */
public class ApiRequest extends Request {

    public ApiRequest(String api) {
        super(api);
    }
}
