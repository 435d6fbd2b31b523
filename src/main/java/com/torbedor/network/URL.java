package com.torbedor.network;

public class URL {
    /**
     * The backend's base URL. The system property url.base.php points the app at another server,
     * such as a local stand-in.
     */
    public static final String URL_BASE_PHP = System.getProperty("url.base.php", "https://api.ireadercartoon.example/");
}
