package com.torbedor.utils;

import android.content.res.Resources;
import android.os.SystemClock;

public class Util {
    private static final long QUICK_CLICK_INTERVAL = 500;
    public static long lastClickTime;

    /** True for a call that comes within the interval of the last one that passed. */
    public static boolean inQuickClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < QUICK_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dipToPixel2(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
