/*
 * Reads a user's id and name from a login answer's JSON.
 */
package com.torbedor.shortplay.login.open.bean;

import org.json.JSONObject;

/** The user a login answer carries. */
public class ZYUserInfo {
    public final String userId;
    public final String userName;

    /**
     * Missing keys give empty strings, not null.
     */
    public ZYUserInfo(JSONObject data) {
        userId = data.optString("user_id");
        userName = data.optString("user_name");
    }
}
