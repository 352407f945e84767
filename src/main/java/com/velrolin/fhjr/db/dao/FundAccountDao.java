/*
 * Stores fund account rows in fundaccountmodel. insert converts FundAccount objects and writes
 * them through coverList on the caller's thread, query returns every row as models, and delete
 * clears the table. coverList only appends, inside one transaction, so rows from earlier calls
 * stay unless delete runs first.
 */
package com.velrolin.fhjr.db.dao;

import android.database.Cursor;

import com.velrolin.fhjr.db.model.FundAccountModel;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.model.FundAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金账户的操作类
 */
public class FundAccountDao extends BaseDao {

    private final String TAG = "FundAccountDao";

    private static FundAccountDao instance;

    private ArrayList<FundAccountModel> models;

    private FundAccountDao() {

    }

    public static FundAccountDao getInstance() {
        if (instance == null) {
            instance = new FundAccountDao();
        }
        return instance;
    }

    /**
     * Each row is built through FundAccountModel's Cursor constructor; an empty table gives an
     * empty list.
     */
    public List<FundAccountModel> query() {
        init();
        Cursor cursor = dbHandler.query(false, "fundaccountmodel", null, null, null, null, null, null, null);
        ArrayList<FundAccountModel> models = readCursorToList(cursor, FundAccountModel.class);
        return models;
    }

    public int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "fundaccountmodel", null, null, null, null, null, null, null);

        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Nothing is deleted before inserting, so calling this twice with the same list stores each
     * account twice.
     */
    public synchronized void coverList(List<FundAccountModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            init();

            dbHandler.beginTransaction();
            for (FundAccountModel fundaccountmodel : list) {
                long res = dbHandler.insert("fundaccountmodel", fundaccountmodel.getContentValues());
                Logger.d(TAG, "insert res" + res);
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Blocks until the rows are written; the list must not be null, and the models field is
     * replaced on each call.
     */
    public void insert(List<FundAccount> list) {
        models = new ArrayList<FundAccountModel>();
        for (FundAccount fundaccount : list) {
            models.add(new FundAccountModel(fundaccount));
        }
        coverList(models);
    }

    public synchronized void delete() {
        init();
        // A null condition removes every row; an empty table takes the fail branch of the log.
        int row = dbHandler.delete("fundaccountmodel", null, null);
        if (row > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }
}
