/*
 * Stores three version strings through PreferenceTool, one each for menu, activity and banner
 * data. Each put commits at once, and each get passes no default.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

public class VersionPerference {

    public static final String MENU_VERSION = "menu_version";
    public static final String ACTIVITY_VERSION = "activity_version";
    public static final String BANNER_VERSION = "banner_version";

    public static void putMenuVersion(String version) {
        PreferenceTool.put(MENU_VERSION, version);
        PreferenceTool.commit();
    }

    public static String getMenuVersion() {
        // No default is passed, so an unset version yields PreferenceTool's value for a missing
        // string.
        return PreferenceTool.get(MENU_VERSION);
    }


    public static void putActivityVersion(String version) {
        PreferenceTool.put(ACTIVITY_VERSION, version);
        PreferenceTool.commit();
    }

    public static String getActivityVersion() {
        // Same key that putActivityVersion writes, read without a default.
        return PreferenceTool.get(ACTIVITY_VERSION);
    }


    public static void putBannerVersion(String version) {
        PreferenceTool.put(BANNER_VERSION, version);
        PreferenceTool.commit();
    }

    public static String getBannerVersion() {
        // Same key that putBannerVersion writes, read without a default.
        return PreferenceTool.get(BANNER_VERSION);
    }
}
