/*
 * Wraps android.util.Log with a debug switch.
 */
package com.torbedor.utils;

import android.util.Log;

/** Errors are always logged; I only in debug builds. */
public class LOG {
    public static final String TAG = "LOG";
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(Throwable th) {
        // The whole stack trace goes under the fixed tag LOG.
        Log.e(TAG, Log.getStackTraceString(th));
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void I(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
