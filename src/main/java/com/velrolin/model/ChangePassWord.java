/*
 * Password change response: data, success flag, message and error array. Error is a non-static
 * inner class, so each instance belongs to a ChangePassWord.
 */
package com.velrolin.model;

import java.io.Serializable;

public class ChangePassWord implements Serializable {

    public String data;

    public boolean success;

    public String message;

    public ChangePassWord.Error[] error;

    public class Error {

        public int code;

        public String message;

        public String type;

        public String value;
    }
}
