/*
 * Shared database constants: a static handler slot and the primary-key column name.
 */
package com.velrolin.fhjr.db;

import android.provider.BaseColumns;

/**
 * 配置信息,比如表,字段等
 */
public class DBConstants {

    public static DBHandler dbHandler;

    public static final String ID = BaseColumns._ID;

}
