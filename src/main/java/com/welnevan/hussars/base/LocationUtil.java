/*
 * Starts an AMap reverse-geocoding lookup that turns a longitude and latitude into an address,
 * with the result delivered asynchronously to the caller's listener.
 */
package com.welnevan.hussars.base;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class LocationUtil {

    /**
     * 点转地址
     *
     * @param context
     * @param longitude:lng
     * @param latitude:lat
     * @param geocodeSearchListener:逆地理编码结果回调
     * @throws AMapException
     */
    public static void gpsAddress(Context context, double longitude, double latitude, GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener) throws AMapException {
        GeocodeSearch geocodeSearch;

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(geocodeSearchListener);

        // LatLonPoint takes latitude first, which is the reverse of this method's parameter order.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // 200 is the search radius, and GeocodeSearch.AMAP says the point uses AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        // Returns at once, and the address arrives later through the listener set above.
        geocodeSearch.getFromLocationAsyn(query);
    }

}
