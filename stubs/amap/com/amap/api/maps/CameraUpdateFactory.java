/*
 * Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps), written for this project.
 */
package com.amap.api.maps;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
