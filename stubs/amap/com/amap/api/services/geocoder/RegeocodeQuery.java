/*
 * Stand-in for AMap's RegeocodeQuery (com.amap.api.services.geocoder), written for this project:
 * the point and the radius in metres of a reverse geocoding (the coordinate type is not used).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
