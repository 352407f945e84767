package com.velrolin.fhjr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作的入口：持有打开的数据库，DAO通过它增删改查。表由DBOpenHelper按注解的model建立。
 */
public class DBHandler {

    /**
     * The one handler the DAOs share; BaseDao builds it on first use.
     */
    public static DBHandler dbHandler;

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DBHandler(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /**
     * Opens the database for writing, which creates or upgrades the tables when needed. Opening an
     * open database again is harmless.
     */
    public void openDatabase() {
        if (!isOpen()) {
            db = helper.getWritableDatabase();
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * The row id of the new row, or -1 on an error.
     */
    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /**
     * The number of rows changed. A null where clause changes every row.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * Marks the open transaction as successful; endTransaction then writes it.
     */
    public void commitTransaction() {
        db.setTransactionSuccessful();
    }

    /**
     * Ends the transaction; without commitTransaction its changes are rolled back.
     */
    public void endTransaction() {
        db.endTransaction();
    }
}
