package com.torbedor.ireadercartoon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Points the app at the backend stand-in before Robolectric creates it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @BeforeClass
    public static void startBackend() throws IOException {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** How many requests the backend received that contain the given text. */
    public static long received(String request) {
        return BackendServer.requests().stream().filter(r -> r.contains(request)).count();
    }
}
