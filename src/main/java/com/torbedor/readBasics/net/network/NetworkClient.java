/*
 * Sends form-encoded POST requests to the backend, each on a new thread, and parses the JSON
 * answer. init creates the shared instance and setBaseUrl sets the prefix, both before any post.
 * The outcome reaches a Callback through HandlerUtil, which needs its main-thread handler set for
 * answers from this worker thread.
 */
package com.torbedor.readBasics.net.network;

import android.content.Context;

import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkClient {
    public static final String TAG = "NetworkClient";
    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static NetworkClient instance;
    /**
     * Empty until setBaseUrl, so the path alone would be opened and fail as a malformed URL.
     */
    private String baseUrl = "";

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String msg);
    }

    /** Requests are logged through LOG, which prints them only in debug builds. */
    public static void init(Context context, boolean debug) {
        instance = new NetworkClient();
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Form POST to the base URL plus path on a background thread. The answer {code, msg, data} reaches
     * the callback, which may be null, on the main thread: code 0 as success with data, any other
     * code as failure with msg, an I/O error as failure.
     */
    public void post(String path, Map<String, String> params, Callback callback) {
        // The URL is fixed on the caller's thread, so a later setBaseUrl does not change a request
        // already posted.
        String url = baseUrl + path;
        new Thread(() -> {
            JSONObject answer = null;
            try {
                StringBuilder body = new StringBuilder();
                // Builds key=value pairs joined by '&' in the map's order, e.g. visitor_id "a b"
                // and first "true" give visitor_id=a+b&first=true; a null key or value makes
                // encode throw, which is caught below as a failure.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                LOG.I(TAG, "POST " + url + " " + body);
                HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                // A body that is not JSON throws here and also ends as a failure.
                answer = new JSONObject(bytes.toString("UTF-8"));
            } catch (Exception e) {
                LOG.e(e);
            }
            JSONObject result = answer;
            if (callback != null) {
                HandlerUtil.runOnUiThread(() -> {
                    if (result == null) {
                        callback.onFailure("网络错误");
                    } else if (result.optInt("code", -1) == 0) {
                        // data is null when the key is absent or not an object.
                        callback.onSuccess(result.optJSONObject("data"));
                    } else {
                        callback.onFailure(result.optString("msg"));
                    }
                });
            }
        }).start();
    }
}
