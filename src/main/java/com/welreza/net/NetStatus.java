/*
 * Reports network availability in two ways: getNetworkStatus classifies the connection as WIFI,
 * MOBILE or NONE from per-type NetworkInfo states. checkNetWorkStatus instead returns a boolean
 * from WifiStatus, falling back to the active network.
 */
package com.welreza.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatus {
    /**
     * Return codes used only by getNetworkStatus.
     */
    public static final int NONE = 0;   // 无网络
    public static final int WIFI = 1;   // WIFI网络
    public static final int MOBILE = 2; // 运营商网络（3G\2G）

    /**
     * 判断当前网络状态
     *
     * @return
     */
    public static int getNetworkStatus(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        // Connecting counts as available, and wifi is checked first, so a device with both links
        // reports WIFI.
        if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
            return WIFI;
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // No mobile NetworkInfo at all yields NONE.
        if (networkInfo == null) {
            return NONE;
        }
        mobileState = networkInfo.getState();
        if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
            return MOBILE;
        }
        return NONE;
    }

    public static boolean checkNetWorkStatus(final Context context) {
        // Wifi counts only when it is enabled and its link speed is not -1; otherwise the active
        // network decides.
        boolean wifiCheckResult = WifiStatus.getInstance(context).isWifiEnabled() && (-1 != WifiStatus
                .getInstance(context).getLinkSpeed());
        if (wifiCheckResult) {
            return true;
        } else {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean mobileCheckResult = false;
            // A null active network leaves the result false.
            if (activeNetwork != null) {
                mobileCheckResult = activeNetwork.isConnected();
            }
            return wifiCheckResult || mobileCheckResult;
        }
    }
}
