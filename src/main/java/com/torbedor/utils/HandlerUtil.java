package com.torbedor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerUtil {
    private static final List<Handler.Callback> callbacks = new CopyOnWriteArrayList<>();
    private static Handler currentHandler;

    /** The main-thread handler that runOnUiThread posts to. */
    public static void setCurrentHandler(Handler handler) {
        currentHandler = handler;
    }

    public static void addCallback(Handler.Callback callback) {
        callbacks.add(callback);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            currentHandler.post(runnable);
        }
    }

    /** Hands the message to the added callbacks in turn, until one has handled it. */
    public static void handleMessage(Message msg) {
        for (Handler.Callback callback : callbacks) {
            if (callback.handleMessage(msg)) {
                return;
            }
        }
    }
}
