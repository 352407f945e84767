/*
 * Caches the menu list in the "menumodel" table of the database that BaseDao opens through init.
 * insert converts Menu objects to MenuModel rows and hands them to a pool thread, which calls
 * coverList to replace the whole table in one transaction. query reads every row back and turns
 * each into a Menu, and queryCount counts the rows. Each method calls init before it touches
 * dbHandler.
 */
package com.velrolin.fhjr.db.dao;

import android.database.Cursor;

import com.velrolin.fhjr.db.model.MenuModel;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.HHJKThreadPool;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.model.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuDao extends BaseDao {

    /**
     * Created lazily in getInstance, then shared by every later caller.
     */
    private static MenuDao instance;
    private final String TAG = "MenuDao";
    /**
     * Holds the batch most recently converted by insert; the pool task reads this field only when
     * it runs, not when it is queued.
     */
    public ArrayList<MenuModel> models;

    private MenuDao(){

    }

    public static MenuDao getInstance() {
        if (instance == null) {
            instance = new MenuDao();
        }
        return instance;
    }

    public List<Menu> query(){
        init();
        Cursor cursor = dbHandler.query(false, "menumodel", null, null, null, null, null,null, null);
        ArrayList<MenuModel> models = readCursorToList(cursor, MenuModel.class);
        List<Menu> list = new ArrayList<>();
        for (MenuModel model : models){
            list.add(model.toMenu());
        }
        return list;
    }

    public int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "menumodel", null, null, null,null, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Synchronized so two background replacements cannot interleave their deletes and inserts. A
     * null or empty list does nothing, which leaves the old menu rows in place.
     */
    public synchronized void coverList(List<MenuModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            dbHandler.beginTransaction();
            // This delete runs inside the transaction, so it is applied together with the
            // inserts.
            int delete = dbHandler.delete("menumodel", null, null);
            for (MenuModel model : list) {
                long insert = dbHandler.insert("menumodel", model.getContentValues());
                Logger.d(TAG, "insert res" + insert);
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * Returns before any row is written, so a query made right after it can still see the old
     * menu.
     */
    public void insert(List<Menu> list){
        models = new ArrayList<>();
        for(Menu menu : list) {
            models.add(new MenuModel(menu));
        }
        HHJKThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                coverList(models);
            }
        });
    }

}
