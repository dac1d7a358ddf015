/*
 * Stand-in for AMap's UiSettings (com.amap.api.maps), written for this project. The stand-in's
 * map draws no controls: the zoom switch is kept only, the location button's is taken only.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
