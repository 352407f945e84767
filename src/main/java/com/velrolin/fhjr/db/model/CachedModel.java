/*
 * Base for cached database models: it holds the updateTime and _id columns shared by every table,
 * the default string used when nested source objects are null, and a getContentValues that
 * subclasses override to produce their row values.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;

import java.io.Serializable;

/**
 * CachedModel
 *
 */
public abstract class CachedModel implements Serializable {

    private static final long serialVersionUID = 6899963959051309808L;

    public static int DEFAULT_NUMBER_VALUE = -1;
    public static String DEFAULT_STR_VALUE = "";
    public static int DEFAULT_BOOLEAN_VALUE = 0;

    @Column("updateTime")
    protected String updateTime = String.valueOf(System.currentTimeMillis());

    @Column("_id")
    private String id = "";

    public static final String UPDATETIME = "updateTime";
    public static final String ID = "_id";

    public CachedModel() {
    }


    /**
     * Reads updateTime only when the cursor has that column; otherwise the field keeps the time
     * this object was created. The id field is not read here.
     */
    public CachedModel(Cursor cursor) {
        int indexUpdate = cursor.getColumnIndex(UPDATETIME);
        if (indexUpdate != -1) {
            updateTime = cursor.getString(indexUpdate);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ContentValues getContentValues() {
        return null;
    }
}
