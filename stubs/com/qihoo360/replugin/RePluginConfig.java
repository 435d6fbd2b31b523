/* Stand-in for RePlugin's configuration. */
package com.qihoo360.replugin;

public class RePluginConfig {
    private boolean enabled;

    public RePluginConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
