/*
 * Keeps one UserLoginExt both in memory and in a SnappyDB store, under the class's simple name.
 * create opens the store and loads the user, save writes through, and destroy saves the in-memory
 * user and closes the store. create must succeed before the others are called, since each of them
 * uses db.
 */
package com.velrolin.fhjr.common;

import android.content.Context;

import com.velrolin.fhjr.util.Logger;
import com.velrolin.model.UserLoginExt;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class DiskCacheManager {

    public static final String TAG = "DiskCacheManager";

    Context context;

    DB db;

    public UserLoginExt user;

    public DiskCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void create() {
        // Does nothing once the store is open; if opening fails, db stays null.
        if (db == null) {
            try {
                db = DBFactory.open(context.getApplicationContext());
                user = getUser();
            } catch (SnappydbException e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    public void destroy() {
        save(user);
        try {
            db.close();
            db = null;
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public synchronized void save(UserLoginExt user) {
        this.user = user;
        try {
            db.put(UserLoginExt.class.getSimpleName(), user);
        } catch (SnappydbException e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * Never returns null: a missing or unreadable stored value is replaced by a new empty
     * UserLoginExt, which is kept in memory.
     */
    public UserLoginExt getUser() {
        if (this.user != null) {
            return this.user;
        } else {
            try {
                this.user = db.get(UserLoginExt.class.getSimpleName(), UserLoginExt.class);
                return this.user != null ? this.user : (this.user = new UserLoginExt());
            } catch (SnappydbException e) {
                this.user = new UserLoginExt();
                Logger.e(TAG, e.toString());
                return this.user;
            }
        }
    }
}
