/*
 * Builds the token request: client_id, client_secret and grant_type come from ApiSettings
 * constants, and the mobile number is sent as username along with the password.
 */
package com.velrolin.event.request;

import com.velrolin.api.ApiSettings;
import com.velrolin.event.ApiRequest;

public class LoginRequest extends ApiRequest {

    public LoginRequest(String mobile, String password) {
        super("/token");
        add("client_id", ApiSettings.CLIENT_ID)
                .add("client_secret", ApiSettings.CLIENT_SECRET)
                .add("grant_type", ApiSettings.GRANT_TYPE)
                .add("username", mobile)
                .add("password", password);
    }
}
