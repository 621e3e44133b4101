/*
 * Lazily created singleton around WifiManager; the manager is taken from the first context passed
 * to getInstance and reused after that.
 */
package com.welreza.net;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiStatus {
    private static WifiManager wifiManager=null;
    private static WifiStatus wifiStatus=null;
    public static WifiStatus getInstance(Context context){
        if(wifiStatus==null){
            wifiStatus = new WifiStatus();
        }
        if(wifiManager==null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        return wifiStatus;
    }
    public boolean isWifiEnabled(){
        // A null manager reads as wifi disabled; getLinkSpeed reports the current connection's
        // speed.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
    public int getLinkSpeed(){
      return   wifiManager.getConnectionInfo().getLinkSpeed();
    }
}
