/*
 * Wraps one private SharedPreferences file, sp_helper, behind a singleton.
 */
package com.torbedor.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.utils.ContextUtils;

/** The app's SharedPreferences. */
public class SPHelper {
    private static final SPHelper instance = new SPHelper();
    /**
     * Null until init, so every getter and setter throws before init.
     */
    private SharedPreferences preferences;

    public static SPHelper getInstance() {
        return instance;
    }

    public void init() {
        // Needs ContextUtils.init to have run first.
        preferences = ContextUtils.getContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background; the new value can be read at once through
        // getString.
        preferences.edit().putString(key, value).apply();
    }
}
