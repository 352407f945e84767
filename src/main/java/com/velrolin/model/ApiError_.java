/*
 * Error body made of an error string and its description.
 */
package com.velrolin.model;

public class ApiError_ {

    public String error;

    public String error_description;

}
