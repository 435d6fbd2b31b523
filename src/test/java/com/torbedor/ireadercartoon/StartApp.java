/*
 * Prints the visible text of one started screen. The activity named by the activity property is
 * built, or else the launcher's, and its decor view is walked depth first. The main looper then
 * runs for a second so start-up requests reach BackendServer, and its record is printed.
 */
package com.torbedor.ireadercartoon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Starts the app in Robolectric, its host, against the backend stand-in, and prints what it shows:
 * mvn -q test -Dtest=StartApp [-Dactivity=class name]. Surefire's own runs skip this class.
 */
public class StartApp extends AppTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + " against " + System.getProperty("url.base.php"));
        String name = System.getProperty("activity");
        Intent intent = name != null ? new Intent(app, Class.forName(name))
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent is null when the package has no launch activity, and then only the backend
        // record is printed.
        if (intent != null) {
            Class<Activity> activity = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            print(Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView());
        }
        // The condition never holds, so this idles for the full second.
        await(() -> false, 1000);
        System.out.println("backend received " + BackendServer.requests());
    }

    private static void print(View view) {
        // A view that is not visible ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
