package com.velrolin.api;

/**
 * Where the platform's server is. The address is a setting: the system property
 * {@code hhjk.server}, this machine by default.
 */
public class ApiSettings {

    public static final String HOST = System.getProperty("hhjk.server", "http://localhost:8089");

    public static final String URL_BASE = HOST + "/api";

    public static final String WEBVIEW_URL_BASE = HOST + "/mobile";

    public static final String WEBVIEW_URL_BASE_WEB = HOST + "/web";

    public static final String APK_VERSION = HOST + "/app/version";

    public static final String APK_DOWNLOAD = HOST + "/app/download/";

    public static final String CLIENT_ID = "hhjk_android";

    public static final String CLIENT_SECRET = "hhjk_android_secret";

    public static final String GRANT_TYPE = "password";
}
