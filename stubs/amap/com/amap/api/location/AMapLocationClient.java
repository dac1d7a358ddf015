/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location), written for this project.
 * Does: like the SDK, refuses to be made (throws) until the privacy notice was shown and agreed
 * (updatePrivacyShow / updatePrivacyAgree). startLocation() reports fixes on the main looper: once,
 * or every interval until stopLocation(). A fix is the position of the stand-in's setting (see
 * services.core.Places: system properties amap.latitude / amap.longitude, else the first place),
 * with the address of the nearest listed place when the option asks for it; without a location
 * permission the fix carries error code 12 instead. Does not: real positioning, geofences.
 */
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable tick = this::tick;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMapLocationClient: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        Places.cancel(tick);
        started = true;
        Places.post(tick);
    }

    public void stopLocation() {
        started = false;
        Places.cancel(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void tick() {
        if (!started) {
            return;
        }
        AMapLocation location = fix();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            Places.postDelayed(tick, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation fix() {
        boolean sensors = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        AMapLocation location = new AMapLocation(sensors ? "gps" : "lbs");
        location.setTime(System.currentTimeMillis());
        if (!Places.locationPermitted(context)) {
            location.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return location;
        }
        double[] position = Places.position();
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setAccuracy(sensors ? 10f : 30f);
        if (!sensors && option.isNeedAddress()) {
            Places.Place p = Places.nearest(position[0], position[1]);
            boolean inside = p.distanceTo(position[0], position[1]) <= 200;
            location.setAddress(p.formatAddress(), p.city, p.district, p.street, p.number,
                    inside ? p.name : "", "在" + p.name + "附近");
        }
        return location;
    }
}
