package com.torbedor.shortplay.login.open.bean;

/** The user a login answer carries. */
public class ZYUserInfo {
    public final String userId;
    public final String userName;

    public ZYUserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
