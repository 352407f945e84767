/*
 * Keeps black gold info rows in blackgoldinfomodel, keyed by userId: it looks one up, counts,
 * deletes by user or all, replaces a user's row and updates an existing one. Every public method
 * is synchronized on the shared instance, so calls from different threads run one at a time. Most
 * methods call init first; isExist does not, so it needs dbHandler set by an earlier init, as
 * update does before calling it.
 */
package com.velrolin.fhjr.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.model.BlackGoldInfoModel;
import com.velrolin.fhjr.util.Logger;

import java.util.ArrayList;

/**
 *  黑金信息的操作类
 */
public class BlackGoldInfoDao extends BaseDao {
    private final String TAG = "BlackGoldInfoDao";

    private static BlackGoldInfoDao instance;

    private ArrayList<BlackGoldInfoModel> models;

    private BlackGoldInfoDao() {

    }

    public static BlackGoldInfoDao getInstance() {
        if (instance == null) {
            instance = new BlackGoldInfoDao();
        }
        return instance;
    }

    /**
     * Deletes by the model's userId, so the model must not be null.
     */
    public synchronized boolean delete(BlackGoldInfoModel model) {
        return delete(model.userId);
    }

    /**
     * Builds the condition as text through getWhere; returns true only when at least one row was
     * removed.
     */
    public synchronized boolean delete(String userId) {

        boolean res = false;
        init();
        int rows = dbHandler.delete("blackgoldinfomodel", getWhere("userId", userId), null);
        if (rows > 0) {
            res = true;
        }

        return res;
    }

    public synchronized void delete() {
        init();
        // A null condition removes every row; an already empty table takes the fail branch of the
        // log.
        int row = dbHandler.delete("blackgoldinfomodel", null, null);
        if (row > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    /**
     * userId is passed as a bound argument; the first matching row is returned, or null when none
     * matches.
     */
    public synchronized BlackGoldInfoModel query(String userId) {
        init();
        Cursor cursor = dbHandler.query(false, "blackgoldinfomodel", null, "userId= ?", new String[] { userId },
                null, null, null, null);
        return readCursorToModel(cursor, BlackGoldInfoModel.class);
    }

    public synchronized int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "blackgoldinfomodel", null, null, null, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * A null model does nothing. The delete and insert run in one transaction.
     */
    public synchronized void deteletAndInsert(BlackGoldInfoModel model) {
        if (model != null) {
            init();
            dbHandler.beginTransaction();
            // Deleting first makes the new row replace any earlier rows for the same userId.
            dbHandler.delete("blackgoldinfomodel", "userId=?", new String[] { model.userId });
            dbHandler.insert("blackgoldinfomodel", model.getContentValues());
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * 判断记录是否存在
     *
     * @param collectModel
     * @return
     */
    public synchronized boolean isExist(BlackGoldInfoModel collectModel) {
        // Looks up by the model's userId and reports whether at least one row exists.
        Cursor cursor = dbHandler.query(false, "blackgoldinfomodel", null, "userId= ?",
                new String[] { collectModel.userId }, null, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * Does nothing for a null model or when isExist finds no row for its userId; the update then
     * matches rows whose userId equals model.getId().
     */
    public synchronized void update(BlackGoldInfoModel model) {
        if (model != null){
            init();
            if (isExist(model)) {
                String[] id = new String[] { model.getId() };
                ContentValues values = model.getContentValues();
                dbHandler.update("blackgoldinfomodel", values, "userId=?", id);
            }
        }
    }
}
