/*
 * Thin wrappers over android.util.Log that forward each call only while the static DEBUGABLE
 * switch is true. With it false, every method returns without logging.
 */
package com.velrolin.fhjr.util;

import android.util.Log;

public class Logger {
    private static boolean DEBUGABLE = true;
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final int LEVER = 6;

    public static void v(String tag, String msg) {
        if (DEBUGABLE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUGABLE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUGABLE) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUGABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUGABLE) {
            Log.e(tag, msg);
        }
    }

    /**
     * The Exception overloads hand the throwable to Log so its stack trace is printed with the
     * message.
     */
    public static void e(String tag, String msg, Exception e) {
        if (DEBUGABLE) {
            Log.e(tag, msg, e);
        }
    }

    public static void w(String tag, String msg, Exception e) {
        if (DEBUGABLE) {
            Log.w(tag, msg, e);
        }
    }

}
