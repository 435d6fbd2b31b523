/*
 * Shows or hides a view and ignores null; hidden views are GONE and take no layout space.
 */
package com.torbedor.utils;

import android.view.View;

public class ViewUtil {
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
