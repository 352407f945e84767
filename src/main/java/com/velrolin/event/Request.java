package com.velrolin.event;

import com.velrolin.model.UserLoginExt;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A call to the server: its path (or a whole address), its form parameters and the user whose
 * access token goes with it.
 */
public class Request extends Event<Request> {

    public String api;

    public MultiValueMap<String, String> request = new LinkedMultiValueMap<>();

    public UserLoginExt user;

    public boolean noDiskCache = true;

    public Request(String api) {
        this.api = api;
    }

    public Request add(String key, Object value) {
        if (value != null) {
            request.add(key, String.valueOf(value));
        }
        return this;
    }

    public Request ext(UserLoginExt user) {
        this.user = user;
        return this;
    }
}
