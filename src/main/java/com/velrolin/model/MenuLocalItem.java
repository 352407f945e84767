/*
 * Serializable local entry made of a string type and a string-to-string parameter map named paras.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 本地菜单条目
 */
public class MenuLocalItem implements Serializable {

    private static final long serialVersionUID = -1624912666775989171L;
    public Map<String, String> paras;
    public String type;
}
