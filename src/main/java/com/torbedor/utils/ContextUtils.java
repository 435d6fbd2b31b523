/*
 * Holds the Context read by SPHelper, ToastUtil and NetUtil; null until init.
 */
package com.torbedor.utils;

import android.content.Context;

public class ContextUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
