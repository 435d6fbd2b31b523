/*
 * A WebView that turns on JavaScript in its settings when inflated from a layout.
 */
package com.torbedor.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web page screen's WebView, with JavaScript on. */
public class BaseWebView extends WebView {
    /**
     * Silences the lint warning about enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
