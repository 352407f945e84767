/*
 * Serializable wrapper for a results list of Publication records; this list starts null rather
 * than empty.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻单列表
 */
public class Publications implements Serializable {

    private static final long serialVersionUID = -3005711899647568369L;

    public List<Publication> results;

}
