// Stand-in for SnappyDB's com.snappydb.DBFactory (library not served by any registry):
// opens the store kept in the app's files directory, under "snappydb".
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), "snappydb"));
    }
}
