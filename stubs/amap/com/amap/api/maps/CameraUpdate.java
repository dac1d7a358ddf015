/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps), written for this project: a change of
 * the map's zoom.
 */
package com.amap.api.maps;

public final class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
