/*
 * Shows short toasts with the Context from ContextUtils, which must be initialised first.
 */
package com.torbedor.utils;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(String text) {
        // Must be called on a thread with a Looper, such as the main thread, or Toast throws.
        Toast.makeText(ContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A short toast in the middle of the screen. */
    public static void centerShow(String text) {
        Toast toast = Toast.makeText(ContextUtils.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
