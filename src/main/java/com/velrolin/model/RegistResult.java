/*
 * Serializable reply holding one Data payload with a return code and message, plus a list of Error
 * entries; either part may be null.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 注册 model
 */
public class RegistResult implements Serializable {

    private static final long serialVersionUID = -8855726707362425197L;

    /**
     * Static nested, so a Data instance needs no enclosing RegistResult.
     */
    public static class Data implements Serializable {
        public String retCode;
        public String retMsg;
    }

    /**
     * Inside RegistResult this nested Error shadows java.lang.Error, so the List<Error> field
     * below holds these records, not Java errors.
     */
    public static class Error implements Serializable {
        public String code;
        public String message;
        public String type;
        public String value;
    }

    public Data data;
    public List<Error> error;

}
