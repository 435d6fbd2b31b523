package persistentinit;

import android.app.Application;

import com.qihoo360.replugin.RePlugin;
import com.torbedor.ireadercartoon.R;

/** Start-up work of the persistent process. */
public class PersistentProcessInitializer {
    public static void init(Application application) {
        // Installs the plugins that ship with the app.
        for (String plugin : application.getResources().getStringArray(R.array.builtin_plugins)) {
            RePlugin.install(plugin);
        }
    }
}
