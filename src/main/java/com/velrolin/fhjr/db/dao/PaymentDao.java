/*
 * Stores payment records in the "paymentmodel" table, keyed by the userId column. Callers reach
 * the one shared instance through getInstance. Each public method is synchronized on it, calls
 * init to get dbHandler, and then deletes, queries, counts, replaces or updates rows.
 * deteletAndInsert swaps out one user's row, while update changes a row only after isExist finds
 * one for that user.
 */
package com.velrolin.fhjr.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.model.PaymentModel;
import com.velrolin.fhjr.util.Logger;

import java.util.ArrayList;

public class PaymentDao extends BaseDao {


    private static PaymentDao instance;

    private final String TAG = "PaymentDao";

    private PaymentDao(){

    }

    public static PaymentDao getInstance() {
        if (instance == null) {
            instance = new PaymentDao();
        }
        return instance;
    }



    private ArrayList<PaymentModel> models;

    /**
     * Passes straight to the userId overload, so model must not be null.
     */
    public synchronized boolean delete(PaymentModel model) {
        return delete(model.userId);
    }

    /**
     * Returns true when at least one row matched the where clause that BaseDao's getWhere builds
     * from the column name and value. Zero matches gives false.
     */
    public synchronized boolean delete(String userId) {
        boolean result = false;
        init();
        int delete = dbHandler.delete("paymentmodel", getWhere("userId", userId), null);
        if (delete > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Clears the whole table. The row count only decides which warning is logged, so an already
     * empty table logs the failure message.
     */
    public synchronized void delete () {
        init();
        int delete = dbHandler.delete("paymentmodel", null, null);
        if (delete > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    public synchronized PaymentModel query(String userId){
        init();
        Cursor cursor = dbHandler.query(false, "paymentmodel",
                null, "userId= ?", new String[]{userId},
                null, null, null, null);
        return readCursorToModel(cursor, PaymentModel.class);
    }

    /**
     * Counts by loading every row and reading the cursor's size. A null cursor counts as zero.
     */
    public synchronized int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "paymentmodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * A null model is ignored; otherwise the delete and insert are wrapped in their own transaction.
     */
    public synchronized void deteletAndInsert(PaymentModel model) {
        if (model != null) {
            init();
            dbHandler.beginTransaction();
            dbHandler.delete("paymentmodel", "userId= ?", new String[]{model.userId});
            long insert = dbHandler.insert("paymentmodel", model.getContentValues());
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Does not call init, so dbHandler must already be set up, as update ensures by calling init
     * first. A row exists when the cursor can move to a first result.
     */
    public synchronized boolean isExist(PaymentModel collectModel) {
        Cursor cursor = dbHandler.query(false, "paymentmodel",
                null, "userId= ?", new String[]{collectModel.userId},
                null, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        return exist;
    }

    public synchronized void update(PaymentModel model){
        if (model != null) {
            init();
            if (isExist(model)) {
                String[] args = {model.getId()};
                ContentValues cv = model.getContentValues();
                int update = dbHandler.update("paymentmodel", cv, "userId=?", args);
            }
        }
    }
}
