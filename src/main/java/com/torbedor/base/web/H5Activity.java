/*
 * Opens the web page screen through one static launcher.
 */
package com.torbedor.base.web;

import android.content.Context;
import android.content.Intent;

/** The web page screen. */
public class H5Activity extends BaseWebActivity {
    /**
     * Passes the page as url, title and showHeader extras; the given context starts the activity
     * itself.
     */
    public static void startToH5(Context context, String url, String title, boolean showHeader) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showHeader", showHeader);
        context.startActivity(intent);
    }
}
