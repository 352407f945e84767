/*
 * Builds a version-check Request to ApiSettings.APK_VERSION with fixed parameters for app version,
 * app type and project code.
 */
package com.velrolin.event.request;

import com.velrolin.api.ApiSettings;
import com.velrolin.event.Request;

/**
 * 获取版本号
 */
public class VersionRequest extends Request {

    public VersionRequest() {
        super(String.format(ApiSettings.APK_VERSION));
        add("appVersion", "3.0.0");
        add("appType", "0");
        add("projectcode", "PID000000");
    }
}
