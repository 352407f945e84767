/*
 * Builds ContentValues for a model row. Each instance stamps updateTime with the current
 * millisecond time as text when it is constructed. The typed put overloads copy only non-null
 * values, so a null field leaves its key out instead of writing NULL. BigDecimal is stored as a
 * double, which can drop digits beyond double precision.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;

import java.math.BigDecimal;

/**
 * 将间接继承的Model中的数据按照子类属性存到ContentValues中去
 *
 */
public class CV {

    private ContentValues cv;

    public CV() {
        cv = new ContentValues();
        cv.put(CachedModel.UPDATETIME, System.currentTimeMillis() + "");
    }

    public ContentValues get() {
        return cv;
    }

    public void put(String key, String value) {
        if (value != null)
            cv.put(key, value);
    }

    public void put(String key, Integer value) {
        if (value != null)
            cv.put(key, value);
    }

    public void put(String key, Double value) {
        if (value != null)
            cv.put(key, value);
    }

    public void put(String key, Boolean value) {
        if (value != null)
            cv.put(key, value);
    }

    public void put(String key, BigDecimal value) {
        if (value != null)
            cv.put(key, value.doubleValue());
    }

    public void put(String key, Long value) {
        if (value != null)
            cv.put(key, value);
    }
}
