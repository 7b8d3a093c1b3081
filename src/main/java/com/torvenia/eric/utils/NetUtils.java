/*
 * Answers connectivity questions from the system's active network. Both checks fetch it through
 * activeNetwork and require it to be connected. A null context or a missing service counts as
 * offline.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only Wi-Fi counts, so mobile data or Ethernet give false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The application context is used so the lookup does not depend on an Activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
