/*
 * Holds an application Context in a public static, mutable field.
 */
package com.torbedor.app;

import android.content.Context;

public class CoreContext {
    public static Context mAppContext;
}
