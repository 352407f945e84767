/*
 * Base for the table access classes. init lazily creates the process-wide DBHandler around a new
 * DBOpenHelper and opens it; subclasses call it before touching dbHandler. The cursor helpers turn
 * a cursor into a set, a list or model objects, and each one closes the cursor it is given, so
 * callers must not use it afterwards. Model rows are built by reflection through a public
 * constructor taking a Cursor; without one, the read yields an empty list or null.
 */
package com.velrolin.fhjr.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.db.DBHandler;
import com.velrolin.fhjr.db.DBOpenHelper;
import com.velrolin.fhjr.db.model.CachedModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 操作数据表的基类
 */
public abstract class BaseDao {

    protected DBHandler dbHandler;

    /**
     * The handler lives in a static slot on DBHandler, so every DAO shares one connection; this
     * field only caches it.
     */
    protected void init() {
        if (DBHandler.dbHandler == null) {
            DBOpenHelper helper = new DBOpenHelper(App.getInstance());

            DBHandler.dbHandler = new DBHandler(helper);
        }
        dbHandler = DBHandler.dbHandler;
        if (!dbHandler.isOpen()) {
            dbHandler.openDatabase();
            try {
                dbHandler.openDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads column 0 as strings into a set, so duplicates collapse and order is lost; an error
     * stops reading and keeps the values read so far.
     */
    protected HashSet<String> singleCursorToList(Cursor cur) {
        HashSet<String> list = new HashSet<String>();
        try {
            while (cur.moveToNext()) {
                String name = cur.getString(0);
                list.add(name);
            }
        } catch (Exception e) {
        } finally {
            cur.close();
        }

        return list;
    }

    /**
     * Same as singleCursorToList but reads column 0 as integers.
     */
    protected HashSet<Integer> singleIntCursorToList(Cursor cur) {
        HashSet<Integer> list = new HashSet<Integer>();
        try {
            while (cur.moveToNext()) {
                int name = cur.getInt(0);
                list.add(name);
            }
        } catch (Exception e) {
        } finally {
            cur.close();
        }

        return list;
    }

    /**
     * Keeps row order and duplicates; errors are not caught here and reach the caller.
     */
    protected ArrayList<String> singleCursorToArrayList(Cursor cur) {
        ArrayList<String> list = new ArrayList<String>();
        while (cur.moveToNext()) {
            String name = cur.getString(0);
            list.add(name);
        }
        cur.close();
        return list;
    }

    /**
     * 根据cursor构建要得到的javaBean
     * 
     * @param cur
     * @return
     */
    protected <T extends CachedModel> T readCursorToModel(Cursor cur, Class<T> clazz) {
        // Only the first row is read. No rows, a missing Cursor constructor or a null cursor all
        // end with null.
        T item = null;
        try {
            Constructor<T> c = clazz.getConstructor(Cursor.class);
            if (c != null && cur.moveToNext()) {
                item = c.newInstance(cur);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return item;
    }

    /**
     * 根据cursor生成list列表
     * 
     * @param cur
     * @return
     */
    protected <T extends CachedModel> ArrayList<T> readCursorToList(Cursor cur, Class<T> clazz) {
        // Builds one model per row in cursor order; a failure part way returns the items built so
        // far.
        ArrayList<T> list = new ArrayList<T>();
        try {
            Constructor<T> c = clazz.getConstructor(Cursor.class);
            if (c != null) {
                while (cur.moveToNext()) {
                    T item = c.newInstance(cur);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }

    protected String getStringByCursor(Cursor cur, String column) {
        // getColumnIndex gives -1 for an unknown column, and reading index -1 makes the cursor
        // throw.
        return cur.getString(cur.getColumnIndex(column));
    }

    protected int getIntByCursor(Cursor cur, String column) {
        return cur.getInt(cur.getColumnIndex(column));
    }

    /**
     * Example: field "userId" and id "a'b" give userId = 'a''b'. An empty field or id returns a
     * fixed string instead of a condition.
     */
    protected String getWhere(String field, String id) {
        if (!TextUtils.isEmpty(field) && !TextUtils.isEmpty(id)) {
            // 转义单引号，防止拼接后的SQL被篡改
            return field.concat(" = '").concat(id.replace("'", "''")).concat("'");
        }
        return "hhjk";
    }

    /**
     * Example: field "userId" and id "42" give userId!= '42'; empty input gets the same fixed
     * string as getWhere.
     */
    protected String getUpdateWhere(String field, String id) {
        if (!TextUtils.isEmpty(field) && !TextUtils.isEmpty(id)) {
            return field.concat("!= '").concat(id.replace("'", "''")).concat("'");
        }
        return "hhjk";
    }
}
