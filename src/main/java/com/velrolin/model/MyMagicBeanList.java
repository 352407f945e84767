/*
 * Serializable wrapper for a results list of MyMagicBean records, starting empty rather than null.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔豆流水列表
 */
public class MyMagicBeanList implements Serializable {

    public List<MyMagicBean> results = new ArrayList<MyMagicBean>();
}
