package com.melvono.util;

import android.util.Log;

/**
 * Log wrapper: lines below the log level are not printed. Only INFO and above print until
 * setLogLevel lowers the level (CommonApplication does so for a debug signature).
 */
public final class LogUtil {

    private static int logLevel = Log.INFO;

    private LogUtil() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg, tr);
        }
    }
}
