/*
 * Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), written for this project.
 * Does: reverse geocoding on the stand-in's place list (see core.Places): the nearest place gives
 * the province, city, district and township; its street number is included when it lies within
 * the query's radius, with the direction of the point from it. The result comes
 * to the listener on the main looper with code 1000. Coordinates are taken as given, whatever
 * the query's coordinate type. Does not: forward geocoding.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.post(() -> {
            LatLonPoint point = query.getPoint();
            Places.Place place = Places.nearest(point.getLatitude(), point.getLongitude());
            double distance = place.distanceTo(point.getLatitude(), point.getLongitude());
            StreetNumber number = distance <= query.getRadius()
                    ? new StreetNumber(place.street, place.number, direction(place, point))
                    : null;
            RegeocodeAddress address = new RegeocodeAddress(place, number);
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Compass direction of the point as seen from the place, e.g. 东北. */
    private static String direction(Places.Place from, LatLonPoint to) {
        double dy = to.getLatitude() - from.latitude;
        double dx = (to.getLongitude() - from.longitude) * Math.cos(Math.toRadians(from.latitude));
        if (dx == 0 && dy == 0) {
            return "";
        }
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        int sector = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45);
        return names[(sector + 8) % 8];
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
