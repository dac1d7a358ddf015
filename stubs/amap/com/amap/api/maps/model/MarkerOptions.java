/*
 * Stand-in for AMap's MarkerOptions (com.amap.api.maps.model), written for this project:
 * the options are taken only (the stand-in's map draws no markers).
 */
package com.amap.api.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
