/*
 * Opens a second private SharedPreferences file, sp_helper_temp, through a singleton.
 */
package com.torbedor.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.utils.ContextUtils;

/** SharedPreferences for temporary values, apart from SPHelper's. */
public class SPHelperTemp {
    private static final SPHelperTemp instance = new SPHelperTemp();
    /**
     * Public and null until init; callers read and write it directly.
     */
    public SharedPreferences preferences;

    public static SPHelperTemp getInstance() {
        return instance;
    }

    public void init() {
        preferences = ContextUtils.getContext().getSharedPreferences("sp_helper_temp", Context.MODE_PRIVATE);
    }
}
