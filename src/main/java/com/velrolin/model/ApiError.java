/*
 * One API error entry: message, numeric code, value and type.
 */
package com.velrolin.model;

public class ApiError {

    public String message;

    public int code;

    public String value;

    public String type;

    public ApiError() {

    }

    public ApiError(String message) {
        this.message = message;
    }
}
