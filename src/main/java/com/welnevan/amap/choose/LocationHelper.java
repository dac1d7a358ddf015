package com.welnevan.amap.choose;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welnevan.amap.choose.bean.LocationBean;
import com.welnevan.amap.choose.inters.LocationCallback;

/**
 * One place for the app's AMap positioning: a single fix with its address (startLocation) and
 * fixes on an interval (recycleLocation). Main thread only.
 */
public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    private AMapLocationClient onceClient;
    private AMapLocationClient recycleClient;

    private LocationHelper() {
    }

    public static LocationHelper obj() {
        return INSTANCE;
    }

    /**
     * One fix with its address. The listener gets null when positioning cannot start (no
     * activity, or the privacy notice of the location SDK not agreed yet).
     */
    public void startLocation(Activity activity, final AMapLocationListener listener) {
        stopOnce();
        if (activity == null) {
            listener.onLocationChanged(null);
            return;
        }
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(activity);
        } catch (Exception e) {
            listener.onLocationChanged(null);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (onceClient == client) {
                    stopOnce();
                }
                listener.onLocationChanged(location);
            }
        });
        onceClient = client;
        client.startLocation();
    }

    /**
     * Fixes every intervalMs milliseconds until onDestroy; a second call replaces the first.
     *
     * @throws Exception when the location SDK refuses to start (privacy notice not agreed)
     */
    public void recycleLocation(Context context, int intervalMs, final LocationCallback callback) throws Exception {
        stopRecycle();
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(intervalMs);
        option.setNeedAddress(false);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null) {
                    return;
                }
                callback.onLocation(new LocationBean(location.getErrorCode(), location.getLatitude(), location.getLongitude()));
            }
        });
        recycleClient = client;
        client.startLocation();
    }

    /** Stops both kinds of positioning. */
    public void onDestroy() {
        stopOnce();
        stopRecycle();
    }

    private void stopOnce() {
        if (onceClient != null) {
            onceClient.onDestroy();
            onceClient = null;
        }
    }

    private void stopRecycle() {
        if (recycleClient != null) {
            recycleClient.onDestroy();
            recycleClient = null;
        }
    }
}
