/*
 * Stand-in for RePlugin, the plugin framework. One process, whose plugins' classes are built into
 * the host: a plugin's context is the host's own.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePlugin {
    private static Context hostContext;

    /** The host's entry points, called from its Application's methods of the same names. */
    public static class App {
        public static void attachBaseContext(Context context, RePluginConfig config) {
            hostContext = config.isEnabled() ? context : null;
        }

        public static void onCreate() {
        }
    }

    /** The host's context, for any plugin. */
    public static Context fetchContext(String pluginName) {
        return hostContext;
    }
}
