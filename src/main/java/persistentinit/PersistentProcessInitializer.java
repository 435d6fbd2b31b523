package persistentinit;

import android.app.Application;

/** Start-up work of the persistent process; no part of this app needs any yet. */
public class PersistentProcessInitializer {
    public static void init(Application application) {
    }
}
