/*
 * Holds user fund records in the "userfundmodel" table. The shared instance from getInstance
 * exposes synchronized methods that each call init first and then work on the table through
 * dbHandler. The delete and query methods select rows by userId. deteletAndInsert empties the
 * whole table before inserting, so it keeps at most the newly written fund record. update only
 * writes when isExist reports a row for the model's userId.
 */
package com.velrolin.fhjr.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.model.UserFundModel;
import com.velrolin.fhjr.util.Logger;

import java.util.ArrayList;

public class UserFundDao extends BaseDao {

    private static UserFundDao instance;

    private final String TAG = "UserFundDao";

    private UserFundDao(){

    }

    public static UserFundDao getInstance() {
        if (instance == null) {
            instance = new UserFundDao();
        }
        return instance;
    }



    private ArrayList<UserFundModel> models;

    /**
     * Delegates to delete(String). A null model throws a NullPointerException on the userId
     * access.
     */
    public synchronized boolean delete(UserFundModel model) {
        return delete(model.userId);
    }

    /**
     * Reports success as at least one deleted row that matched getWhere's clause for this userId.
     */
    public synchronized boolean delete(String userId) {
        boolean result = false;
        init();
        int delete = dbHandler.delete("userfundmodel", getWhere("userId", userId), null);
        if (delete > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Deletes all rows. Logging is the only outcome, warning differently for zero and non-zero
     * counts.
     */
    public synchronized void delete () {
        init();
        int delete = dbHandler.delete("userfundmodel", null, null);
        if (delete > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    /**
     * Looks up rows whose userId equals the argument and maps the cursor through BaseDao's
     * readCursorToModel.
     */
    public synchronized UserFundModel query(String userId){
        init();
        Cursor cursor = dbHandler.query(false, "userfundmodel",
                null, "userId= ?", new String[]{userId},
                null, null, null, null);
        return readCursorToModel(cursor, UserFundModel.class);
    }

    /**
     * A null cursor counts as zero. Otherwise the row count comes from the full-table cursor,
     * which is then closed.
     */
    public synchronized int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "userfundmodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Skips a null model. Otherwise it clears every row in the table, whatever its userId, before
     * the transaction opens, and then inserts this one model inside the transaction. After a
     * successful insert the table holds only that model.
     */
    public synchronized void deteletAndInsert(UserFundModel model) {
        if (model != null) {
            init();
            dbHandler.delete("userfundmodel", null, null);
            dbHandler.beginTransaction();
            long insert = dbHandler.insert("userfundmodel", model.getContentValues());
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Calls no init of its own; update runs init before calling it. True when at least one row has
     * this userId.
     */
    public synchronized boolean isExist(UserFundModel collectModel) {
        Cursor cursor = dbHandler.query(false, "userfundmodel",
                null, "userId= ?", new String[]{collectModel.userId},
                null, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        return exist;
    }

    /**
     * Null models and models without a stored row leave the table unchanged.
     */
    public synchronized void update(UserFundModel model){
        if (model != null) {
            init();
            if (isExist(model)) {
                String[] args = {model.getId()};
                ContentValues cv = model.getContentValues();
                int update = dbHandler.update("userfundmodel", cv, "userId=?", args);
            }
        }
    }
}
