/*
 * Holds string constants for storage locations, plus helpers that resolve a cache directory from a
 * Context. The save-path constants start with File.separator, so they join directly onto a root
 * path.
 */
package com.velrolin.fhjr.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePaths {

    // Path
    public static final String HHJK = "com.velrolin.hhjk";
    public static final String DOWNLOAD = "download";
    public static final String PDF = ".pdf";
    /**
     * Resolved once, when the class loads, from the public external storage directory.
     */
    public static final String DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * PATH_SAVE_PDF ends with a separator so a file name can follow directly, while PATH_SAVE_APK
     * does not, so a separator is needed before PATH_SAVE_APK_NAME.
     */
    public static final String PATH_SAVE_PDF = File.separator + HHJK + File.separator + DOWNLOAD + File.separator + "pdf" + File.separator;
    public static final String PATH_SAVE_APK = File.separator + HHJK + File.separator + DOWNLOAD + File.separator + "APK";
    public static final String PATH_SAVE_APK_NAME = "update.apk";

    // External storage root if mounted, otherwise the internal cache directory
    public static final String getCachePath(Context context) {
        // The mounted check decides between the whole external storage root and the app's private
        // cache directory, so callers may get either kind of path.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getPath() :
                context.getCacheDir().getAbsolutePath();
    }

    public static String getInternalCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getExternalCachePath(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }
}
