package com.torbedor.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {
    /**
     * Lays the screen under a transparent status bar (screens keep a placeholder of its height),
     * with dark icons when dark is true.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }
}
