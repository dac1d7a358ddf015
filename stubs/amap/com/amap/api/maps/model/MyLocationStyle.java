/*
 * Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model), written for this project:
 * how the map shows the device position. Type 0 only shows it; other types also centre the map
 * on it. Icon and colours are taken only (the stand-in's map draws no layer).
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type = 4;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
