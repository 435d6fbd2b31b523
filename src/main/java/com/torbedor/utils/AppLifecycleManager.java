/*
 * Counts started activities through the application's lifecycle callbacks and notifies registered
 * callbacks when that count leaves or reaches zero.
 */
package com.torbedor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its callbacks when the app goes to the foreground (0 to 1 started activities) and back. */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleManager instance = new AppLifecycleManager();
    /**
     * Copy-on-write, so a callback may be added while a notification loop runs.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public interface Callback {
        void onForeground();

        void onBackground();
    }

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    /** Starts counting the given application's activities from none. */
    public void init(Application application) {
        // Resets the count and drops every registered callback, so callbacks must register after
        // init.
        startedActivities = 0;
        callbacks.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old value is compared: the first start goes from 0 to 1 and fires onForeground, a
        // second goes from 1 to 2 and fires nothing.
        if (startedActivities++ == 0) {
            for (Callback callback : callbacks) {
                callback.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The new value is compared: only the stop that takes the count from 1 to 0 fires
        // onBackground.
        if (--startedActivities == 0) {
            for (Callback callback : callbacks) {
                callback.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
