package com.torbedor.shortplay.login.open.config;

/** How a user logs in. */
public enum ZYPlatformMedia {
    SMS,
    WEIXIN
}
