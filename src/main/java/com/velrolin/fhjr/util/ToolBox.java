package com.velrolin.fhjr.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrolin.fhjr.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 常用工具方法
 */
public class ToolBox {

    /**
     * The manifest meta-data that names the channel the app was published on.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * versionName of the installed app, or "" when it cannot be read.
     */
    public static String getCurrentVersion() {
        App app = App.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares two dotted versions number by number, a missing or empty part counting as 0:
     * negative when a is older than b, 0 when equal, positive when newer. "2.10.0" is newer than
     * "2.9.1".
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The channel from the application's meta-data, or "" when the manifest names none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static DisplayMetrics getDisplayParams() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        float scale = getDisplayParams().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Stores the map as a JSON object; transStringToMap reads it back in the same order.
     */
    public static String transMapToString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    public static Map<String, String> transStringToMap(String text) {
        return new Gson().fromJson(text, new TypeToken<LinkedHashMap<String, String>>() {
        }.getType());
    }
}
