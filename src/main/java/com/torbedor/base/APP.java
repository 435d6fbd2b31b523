/*
 * Keeps the app's Context and main Handler in static fields, and reports launch events to the
 * backend through NetworkClient. The visitor id in the answer goes to ZYLoginUtil, which keeps it
 * in memory and in SharedPreferences.
 */
package com.torbedor.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.torbedor.utils.LOG;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class APP {
    public static Context context;
    public static Handler currentHandler;
    public static boolean mCalledOnCreate;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static void setCurrentHandler(Handler handler) {
        currentHandler = handler;
    }

    /**
     * Reports a launch (first) or a return to the foreground; the visitor id in the answer is stored,
     * so a launch with an empty id gets one.
     */
    public static void launchInitAppEvent(String visitorId, boolean first) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("visitor_id", visitorId);
        params.put("first", String.valueOf(first));
        // The callback runs on the main thread; a failure is only logged, so the visitor id stays
        // as it was.
        NetworkClient.getInstance().post("app/launch", params, new NetworkClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Null data or a missing visitor_id key both end in an empty id, which is not
                // stored.
                String id = data == null ? null : data.optString("visitor_id");
                if (!TextUtils.isEmpty(id)) {
                    ZYLoginUtil.setVisitorId(id);
                }
            }

            @Override
            public void onFailure(String msg) {
                LOG.E("APP", "launch event failed: " + msg);
            }
        });
    }
}
