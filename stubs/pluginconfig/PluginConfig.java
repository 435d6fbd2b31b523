/* Stand-in for RePlugin's configuration. */
package pluginconfig;

public class PluginConfig {
    private boolean enabled;

    public PluginConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
