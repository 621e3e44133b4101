/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served). There is
 * no GPS or network locating here, so start() reports one fix on the main thread from the settings
 * stub.location.lat and stub.location.lng (system properties; default a point in Beijing) with the
 * accuracy stub.location.radius (metres, default 30). A setting that is not a number gives no fix
 * (Double.MIN_VALUE for both, as the SDK reports a failure).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentLocation() {
        try {
            double lat = Double.parseDouble(System.getProperty("stub.location.lat", "39.915"));
            double lng = Double.parseDouble(System.getProperty("stub.location.lng", "116.404"));
            float radius = Float.parseFloat(System.getProperty("stub.location.radius", "30"));
            return new BDLocation(lat, lng, radius);
        } catch (NumberFormatException e) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0);
        }
    }
}
