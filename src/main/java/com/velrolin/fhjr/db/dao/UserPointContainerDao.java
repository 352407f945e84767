/*
 * Stores each user's point container in the "userpointcontainermodel" table, matched on the userId
 * column. Code gets the one instance through getInstance, and every public method is synchronized
 * on it and calls init before using dbHandler. Rows can be removed per user or all at once, read
 * back per user, counted, replaced per user inside a transaction, or updated once isExist confirms
 * a row. The unused models field plays no part in these calls.
 */
package com.velrolin.fhjr.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.model.UserPointContainerModel;
import com.velrolin.fhjr.util.Logger;

import java.util.ArrayList;

public class UserPointContainerDao extends BaseDao {


    private static UserPointContainerDao instance;

    private final String TAG = "UserPointContainerDao";

    private UserPointContainerDao(){

    }

    public static UserPointContainerDao getInstance() {
        if (instance == null) {
            instance = new UserPointContainerDao();
        }
        return instance;
    }



    private ArrayList<UserPointContainerModel> models;

    /**
     * Reads userId from the model, so a null model fails before any delete runs.
     */
    public synchronized boolean delete(UserPointContainerModel model) {
        return delete(model.userId);
    }

    /**
     * True when the userId clause removed one or more rows, and false when nothing matched.
     */
    public synchronized boolean delete(String userId) {
        boolean result = false;
        init();
        int delete = dbHandler.delete("userpointcontainermodel", getWhere("userId", userId), null);
        if (delete > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Removes every row. Only the log message depends on the result, and an empty table logs the
     * failure text.
     */
    public synchronized void delete () {
        init();
        int delete = dbHandler.delete("userpointcontainermodel", null, null);
        if (delete > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    /**
     * Filters on the bound userId argument and converts the cursor through BaseDao's
     * readCursorToModel into a UserPointContainerModel.
     */
    public synchronized UserPointContainerModel query(String userId){
        init();
        Cursor cursor = dbHandler.query(false, "userpointcontainermodel",
                null, "userId= ?", new String[]{userId},
                null, null, null, null);
        return readCursorToModel(cursor, UserPointContainerModel.class);
    }

    /**
     * Counts rows by running a full-table query and taking the cursor's count. The cursor is
     * closed afterwards, and a null cursor yields zero.
     */
    public synchronized int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "userpointcontainermodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * A null model is ignored; otherwise the user's existing rows are deleted and one insert is
     * committed in its own transaction.
     */
    public synchronized void deteletAndInsert(UserPointContainerModel model) {
        if (model != null) {
            init();
            dbHandler.beginTransaction();
            dbHandler.delete("userpointcontainermodel", "userId= ?", new String[]{model.userId});
            long insert = dbHandler.insert("userpointcontainermodel", model.getContentValues());
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Does not call init, so it depends on an earlier init, which update supplies. Moving to a
     * first row means the user has a stored container.
     */
    public synchronized boolean isExist(UserPointContainerModel collectModel) {
        Cursor cursor = dbHandler.query(false, "userpointcontainermodel",
                null, "userId= ?", new String[]{collectModel.userId},
                null, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * Leaves the table alone for a null model or when no row has its userId. Otherwise it writes
     * the model's content values with update's where clause.
     */
    public synchronized void update(UserPointContainerModel model){
        if (model != null) {
            init();
            if (isExist(model)) {
                String[] args = {model.getId()};
                ContentValues cv = model.getContentValues();
                int update = dbHandler.update("userpointcontainermodel", cv, "userId=?", args);
            }
        }
    }
}
