/*
 * Stand-in for the video SDK's start. No licence ships with the app, so the licence check always
 * refuses: the refusal is logged and the SDK stays off.
 */
package com.bytedance.volc.voddemo;

import android.content.Context;
import android.util.Log;

public class VodDemoApi {
    public static final String TAG = "VodDemoApi";

    public static void initVodSDK(Context context, String appId, String appName, String appKey,
                                  String sdkVersion, String region, String licensePath) {
        Log.e(TAG, "licence refused for " + appName + " (" + appId + "): " + licensePath + "; SDK stays off");
    }
}
