/*
 * Holds the user agreement and privacy policy URLs; RELEASE is the only configuration.
 */
package com.torbedor.utils;

public enum ZYConfig {
    RELEASE("https://agreements.example/app/user-agreement.html", "https://agreements.example/app/privacy-policy.html");

    public final String protocolUrl;
    public final String privacyUrl;

    /**
     * The agreement URL comes first, then the privacy URL.
     */
    ZYConfig(String protocolUrl, String privacyUrl) {
        this.protocolUrl = protocolUrl;
        this.privacyUrl = privacyUrl;
    }
}
