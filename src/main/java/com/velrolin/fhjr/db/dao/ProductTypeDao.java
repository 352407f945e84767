/*
 * Keeps the product type catalogue in the "producttypemodel" table. insert converts ProductType
 * objects into ProductTypeModel rows and calls coverList on the calling thread. coverList replaces
 * all stored rows in one transaction. query returns every stored row as models, and queryCount
 * counts them.
 */
package com.velrolin.fhjr.db.dao;

import android.database.Cursor;

import com.velrolin.fhjr.db.model.ProductTypeModel;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.model.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品种类目录 储存
 */
public class ProductTypeDao extends BaseDao {

    private static ProductTypeDao instance;
    private final String TAG = "ProductTypeDao";
    /**
     * Replaced by a fresh list on each insert call.
     */
    private ArrayList<ProductTypeModel> models;

    private ProductTypeDao(){

    }

    public static ProductTypeDao getInstance() {
        if (instance == null) {
            instance = new ProductTypeDao();
        }
        return instance;
    }

    public List<ProductTypeModel> query(){
        init();
        Cursor cursor = dbHandler.query(false, "producttypemodel", null, null, null, null, null,null, null);
        ArrayList<ProductTypeModel> list = readCursorToList(cursor, ProductTypeModel.class);
        return list;
    }

    public int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "producttypemodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * A null or empty list is ignored and the existing rows stay. The finally block ends the
     * transaction even when the delete or an insert throws, so the transaction is not left open.
     */
    public synchronized void coverList(List<ProductTypeModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            // The delete and the inserts share one transaction and one commit.
            dbHandler.beginTransaction();
            try {
                int delete = dbHandler.delete("producttypemodel", null, null);
                for (ProductTypeModel model : list) {
                    long insert = dbHandler.insert("producttypemodel", model.getContentValues());
                    Logger.d(TAG, "insert res" + insert);
                }
                dbHandler.commitTransaction();
            } finally {
                dbHandler.endTransaction();
            }
        }
    }

    /**
     * Runs synchronously, unlike MenuDao.insert, so the rows are written before this returns. A
     * null list would throw in the loop.
     */
    public void insert(List<ProductType> list){
        models = new ArrayList<>();
        for(ProductType menu : list) {
            models.add(new ProductTypeModel(menu));
        }
        coverList(models);
    }

}
