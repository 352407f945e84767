/*
 * Banner group with category, title and version strings; data keeps each entry as a string-keyed
 * map of untyped values.
 */
package com.velrolin.model;

import java.util.HashMap;
import java.util.List;

/**
 * 投资banner图
 */
public class InvestBanner {

        public String category;
        public String title;
        public List<HashMap<String, Object>> data;
        public String version;
}
