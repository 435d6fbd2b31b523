package com.torbedor.utils;

public class ZYPlatformUtil {
    private static ZYConfig config;

    public static void initConfig(ZYConfig zyConfig) {
        config = zyConfig;
    }

    /** The user agreement's URL. */
    public static String getProtocol() {
        return config.protocolUrl;
    }

    /** The privacy policy's URL. */
    public static String getPrivacy() {
        return config.privacyUrl;
    }
}
