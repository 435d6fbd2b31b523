/*
 * Asks the system's ConnectivityManager whether the device lacks a usable network.
 */
package com.torbedor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbedor.utils.ContextUtils;

public class NetUtil {
    /** True when there is no connected active network. */
    public static boolean isNetInvalid() {
        // Needs ContextUtils.init to have run; otherwise getContext is null and this throws.
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
