package com.velrolin.fhjr.util;

import com.velrolin.api.Network;
import com.velrolin.fhjr.App;

/**
 * 网络状态工具类
 */
public class NetUtils {

    /**
     * Asks Network with the application context, so there is one check for the whole app.
     */
    public static boolean isNetworkConnected() {
        return Network.isNetworkConnected(App.getInstance());
    }
}
