/*
 * Stand-in for RePlugin, the plugin framework. One process, whose plugins' classes are built into
 * the host: an installed plugin's context is the host's own.
 */
package com.qihoo360.replugin;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import pluginconfig.PluginConfig;

public class RePlugin {
    private static final Set<String> installed = new CopyOnWriteArraySet<>();
    private static Context hostContext;

    /** The host's entry points: c at attachBaseContext, e at onCreate. */
    public static class a {
        public static void c(Context context, PluginConfig config) {
            hostContext = config.isEnabled() ? context : null;
        }

        public static void e() {
        }
    }

    public static boolean install(String pluginName) {
        return installed.add(pluginName);
    }

    /** The host's context for an installed plugin; null for any other. */
    public static Context fetchContext(String pluginName) {
        return installed.contains(pluginName) ? hostContext : null;
    }
}
