package com.velrolin.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of every answer of the server; data holds the model that REST parsed it into.
 */
public class ApiResult {

    /**
     * 100 when the call went through; -101 when the user has to log in again.
     */
    public int error_code = 100;

    public List<ApiError> error = new ArrayList<>();

    public boolean success = false;

    public Object data;

    public Object result;

    /**
     * True when the data was read from the local cache instead of the server.
     */
    public boolean isDbsFlag = false;

    public boolean hasError() {
        return error != null && !error.isEmpty();
    }

    public <T> T getData(Class<T> clazz) {
        if (clazz.isInstance(data)) {
            return clazz.cast(data);
        }
        Gson gson = new Gson();
        JsonElement json = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        return gson.fromJson(json, clazz);
    }
}
