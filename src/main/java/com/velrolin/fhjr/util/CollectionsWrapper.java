package com.velrolin.fhjr.util;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionsWrapper {

    /**
     * True for a null collection as well as for one without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
