/*
 * Broadcast receiver that starts CacheDataServer when it gets the cache-data action, tagging the
 * request as coming from payment. It also offers a network-state check that logs which connection
 * is available and shows a toast when neither wifi nor mobile is.
 */
package com.velrolin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velrolin.fhjr.server.CacheDataServer;
import com.velrolin.fhjr.util.FinalsUtils;
import com.velrolin.fhjr.util.Logger;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.SystemService;

/**
 * 收到缓存数据广播后启动Service去缓存数据
 */
@EReceiver
public class CacheDataReceiver extends BroadcastReceiver {

    public static final String TAG = CacheDataReceiver.class.getSimpleName();

    @SystemService
    ConnectivityManager mConnectivityManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a broadcast with no action is ignored instead of
        // throwing.
        if (FinalsUtils.ICacheDataReceiver.ACTION.equals(intent.getAction())) {
            startCacheDataService(context);
        }
    }

    public void startCacheDataService(Context context) {
        Intent intent = new Intent(context, CacheDataServer.class);
        // The FLAG extra tells the service this request came from payment.
        intent.putExtra(FinalsUtils.FLAG, FinalsUtils.ICacheDataServer.FROM_PAYMENT);
        // The caching work is handed to the service so that onReceive itself stays short.
        context.startService(intent);
    }

    //根据当前网络状态打印日志，无网络时提示用户
    public void postNetworkEvent(Context context) {
        Logger.d(TAG, "网络状态已经改变");
        NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wifi is tested first, so when both networks are available only wifi is logged; a null
        // result for a network type falls through to the next branch.
        if (wifiInfo != null && wifiInfo.isAvailable()) {
            Logger.d(TAG, "wifi network connected");
        } else if (mobileInfo != null && mobileInfo.isAvailable()) {
            Logger.d(TAG, "mobile network connected");
        } else {
            Toast.makeText(context, "网络未连接，请连接网络", Toast.LENGTH_LONG).show();
            Logger.d(TAG, "network not connected");
        }
    }
}
