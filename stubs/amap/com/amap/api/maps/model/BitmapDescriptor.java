/*
 * Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model), written for this project:
 * an icon, kept as its drawable resource id.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
