package com.velrolin.fhjr.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrolin.fhjr.App;

/**
 * 应用默认SharedPreferences的读写工具。put只记下修改，commit后才写入。
 */
public class PreferenceTool {

    /**
     * Holds the puts made since the last commit. It is taken from the current App at the first put
     * and dropped by commit.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences pref() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    private static SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = pref().edit();
        }
        return editor;
    }

    public static void put(String key, String value) {
        editor().putString(key, value);
    }

    public static void put(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    /**
     * Gives "" when nothing is stored under the key.
     */
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        return pref().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return pref().getBoolean(key, defValue);
    }
}
