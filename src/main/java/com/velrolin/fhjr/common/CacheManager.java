/*
 * Holds arbitrary objects in a process-wide in-memory LRU cache keyed by string; an empty or null
 * key reads as null.
 */
package com.velrolin.fhjr.common;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

public class CacheManager {

    static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    /**
     * The limit is a sixteenth of the maximum heap in kilobytes; with LruCache's default sizeOf of
     * 1, it caps the number of entries.
     */
    static final int cacheSize = maxMemory / 16;

    static LruCache<String, Object> sObjectCache = new LruCache<>(cacheSize);

    public static Object get(String cacheKey) {
        return TextUtils.isEmpty(cacheKey) ? null : sObjectCache.get(cacheKey);
    }

    public static void put(String cacheKey, Object obj) {
        sObjectCache.put(cacheKey,obj);
    }
}
