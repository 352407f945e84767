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
