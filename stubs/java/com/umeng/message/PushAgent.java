// Stand-in for Umeng Push's com.umeng.message.PushAgent (push service SDK, not served by any
// registry). There is no push server here, so no message ever arrives and the settings change nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** The SDK's own spelling. */
    public void setNotificaitonOnForeground(boolean show) {
    }

    public void enable() {
    }
}
