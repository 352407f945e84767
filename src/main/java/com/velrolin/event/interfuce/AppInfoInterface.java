/*
 * Declares one accessor that implementers use to report the app's version string.
 */
package com.velrolin.event.interfuce;

public interface AppInfoInterface {
    public String getAppVersion();
}
