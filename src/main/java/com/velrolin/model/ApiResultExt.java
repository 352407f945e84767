/*
 * API response envelope: error code, success flag, error list, login flag and raw JSON data.
 * getData decodes data into the requested class or type with a new Gson each call.
 */
package com.velrolin.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApiResultExt {

    public boolean needToLogin = false;

    /**
     * 明确定义了错误码，true时处理success字段，而否则处理error_code对应的错误。
     */
    public int error_code = 100;

    /**
     * 当error_code <> 100 时,此信息为错误信息
     */
    public List<ApiError> error = new ArrayList<>();

    /**
     * true时处理success字段，而否则处理error_code对应的错误。
     */
    public boolean success = false;

    public JsonElement data;

    public Object result;

    /**
     * Copies only data, success and error; error_code, needToLogin and result keep their own
     * values.
     */
    public void copy(ApiResultExt result) {
        this.data = result.data;
        this.success = result.success;
        this.error = result.error;
    }

    /**
     * Gson returns null when data is null.
     */
    public <T> T getData(Class<T> clazz) {
        return new Gson().fromJson(data, clazz);
    }

    public <T> T getData(Type typeOfT) {
        return new Gson().fromJson(data, typeOfT);
    }
}
