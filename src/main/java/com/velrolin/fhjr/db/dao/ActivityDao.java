/*
 * Stores the activity menu list in the activitymodel table and reads it back as Menu objects.
 * insert converts Menu items to ActivityModel rows and hands them to coverList on a pool thread,
 * and coverList replaces the table's contents. query and queryCount read the table through the
 * shared handler that init sets up, and one instance is shared through getInstance.
 */
package com.velrolin.fhjr.db.dao;

import android.database.Cursor;

import com.velrolin.fhjr.db.model.ActivityModel;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.HHJKThreadPool;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动菜单的操作类
 */
public class ActivityDao extends BaseDao {

    private final String TAG = "ActivityDao";

    private static ActivityDao instance;

    private ActivityDao() {

    }

    public static ActivityDao getInstance() {
        if (instance == null) {
            instance = new ActivityDao();
        }
        return instance;
    }

    /**
     * Each row becomes an ActivityModel through its Cursor constructor and is then turned into a
     * Menu; an empty table gives an empty list.
     */
    public List<Menu> query() {
        init();
        Cursor cursor = dbHandler.query(false, "activitymodel", null, null, null, null, null, null, null);
        ArrayList<ActivityModel> models = readCursorToList(cursor, ActivityModel.class);
        List<Menu> list = new ArrayList<Menu>();
        for (ActivityModel model : models) {
            list.add(model.toMenu());
        }
        return list;
    }

    /**
     * Counts by loading every row and reading the cursor's row count.
     */
    public int queryCount() {
        init();
        Cursor cursor = dbHandler.query(false, "activitymodel", null, null, null, null, null, null, null);

        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * When CollectionsWrapper.isEmpty reports the list empty, the table is left untouched and old
     * rows stay. The delete runs before the transaction opens; the method is synchronized, so two
     * covers cannot interleave.
     */
    public synchronized void coverList(List<ActivityModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            dbHandler.delete("activitymodel", null, null);
            dbHandler.beginTransaction();
            for (ActivityModel menuModel : list) {
                long res = dbHandler.insert("activitymodel", menuModel.getContentValues());
                Logger.d(TAG, "insert res" + res);
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    private ArrayList<ActivityModel> models;

    /**
     * Returns before the write happens, so a query made right after may still see the old rows.
     */
    public void insert(List<Menu> list) {
        final ArrayList<ActivityModel> built = new ArrayList<ActivityModel>();
        for (Menu menu : list) {
            built.add(new ActivityModel(menu));
        }
        models = built;
        HHJKThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                coverList(built);
            }
        });
    }
}
