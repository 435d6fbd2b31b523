/*
 * Posts a named tracking event with JSON properties to the backend.
 */
package com.torbedor.utils.event;

import com.torbedor.readBasics.net.network.NetworkClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class SensorDataManager {
    public static void trackEvent(String event, JSONObject properties) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", event);
        // properties must not be null.
        params.put("properties", properties.toString());
        // No callback is passed, so neither success nor failure is reported.
        NetworkClient.getInstance().post("event/track", params, null);
    }
}
