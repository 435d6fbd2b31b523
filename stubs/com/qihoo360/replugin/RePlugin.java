/*
 * Stand-in for RePlugin, the plugin framework. One process, whose plugins' classes are built into
 * the host: a plugin's context is the host's own.
 */
package com.qihoo360.replugin;

import android.content.Context;

import pluginconfig.PluginConfig;

public class RePlugin {
    private static Context hostContext;

    /** The host's entry points: c at attachBaseContext, e at onCreate. */
    public static class a {
        public static void c(Context context, PluginConfig config) {
            hostContext = config.isEnabled() ? context : null;
        }

        public static void e() {
        }
    }

    /** The host's context, for any plugin. */
    public static Context fetchContext(String pluginName) {
        return hostContext;
    }
}
