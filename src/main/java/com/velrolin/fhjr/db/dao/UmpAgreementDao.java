/*
 * Persists agreement records in the "umpagreementmodel" table, one logical record per userId. The
 * singleton from getInstance guards every public method with its own lock. Each method calls init
 * before using dbHandler to delete by user or in bulk, look up or count rows, replace a user's row
 * in a transaction, or update a row that isExist has confirmed. Writes to one user's data go
 * through deteletAndInsert or update.
 */
package com.velrolin.fhjr.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.model.UmpAgreementModel;
import com.velrolin.fhjr.util.Logger;

import java.util.ArrayList;

public class UmpAgreementDao extends BaseDao {


    private static UmpAgreementDao instance;

    private final String TAG = "UmpAgreementDao";

    private UmpAgreementDao(){

    }

    public static UmpAgreementDao getInstance() {
        if (instance == null) {
            instance = new UmpAgreementDao();
        }
        return instance;
    }



    private ArrayList<UmpAgreementModel> models;

    /**
     * Uses the model's userId, so a null model throws before any database work.
     */
    public synchronized boolean delete(UmpAgreementModel model) {
        return delete(model.userId);
    }

    /**
     * True only if the delete removed one or more rows for this userId. A userId with no rows
     * returns false.
     */
    public synchronized boolean delete(String userId) {
        boolean result = false;
        init();
        int delete = dbHandler.delete("umpagreementmodel", getWhere("userId", userId), null);
        if (delete > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Empties the table. An empty table yields the failure warning, although nothing went wrong.
     */
    public synchronized void delete () {
        init();
        int delete = dbHandler.delete("umpagreementmodel", null, null);
        if (delete > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    /**
     * Binds userId as a selection argument and lets BaseDao's readCursorToModel turn the cursor
     * into an UmpAgreementModel.
     */
    public synchronized UmpAgreementModel query(String userId){
        init();
        Cursor cursor = dbHandler.query(false, "umpagreementmodel",
                null, "userId= ?", new String[]{userId},
                null, null, null, null);
        return readCursorToModel(cursor, UmpAgreementModel.class);
    }

    /**
     * Loads every row just to read how many there are, and closes the cursor afterwards. A null
     * cursor gives zero.
     */
    public synchronized int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "umpagreementmodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Null models are skipped; for a non-null model the user's row is deleted and the model inserted
     * inside one transaction.
     */
    public synchronized void deteletAndInsert(UmpAgreementModel model) {
        if (model != null) {
            init();
            dbHandler.beginTransaction();
            dbHandler.delete("umpagreementmodel", "userId= ?", new String[]{model.userId});
            long insert = dbHandler.insert("umpagreementmodel", model.getContentValues());
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Uses dbHandler without calling init, so the caller must have run init first, as update does.
     */
    public synchronized boolean isExist(UmpAgreementModel collectModel) {
        Cursor cursor = dbHandler.query(false, "umpagreementmodel",
                null, "userId= ?", new String[]{collectModel.userId},
                null, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * Does nothing for a null model or when isExist finds no row with its userId. Otherwise it
     * writes the model's content values to the rows that match the update's where clause.
     */
    public synchronized void update(UmpAgreementModel model){
        if (model != null) {
            init();
            if (isExist(model)) {
                String[] args = {model.getId()};
                ContentValues cv = model.getContentValues();
                int update = dbHandler.update("umpagreementmodel", cv, "userId=?", args);
            }
        }
    }
}
