/*
 * Stand-in for AMap's AMap (com.amap.api.maps), written for this project.
 * Does: keeps the camera (centre and zoom); markers are taken (the stand-in's MapView draws no
 * markers and no my-location layer). Turning my-location on takes one fix on the main looper: the
 * position of the stand-in's setting (see services.core.Places), when the app holds a location
 * permission; the map centres on it (unless the style's type is 0) and the
 * OnMyLocationChangeListeners get it. Does not: tiles, gestures, animation, overlays.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMyLocationChangeListener> locationListeners = new ArrayList<>();
    MyLocationStyle myLocationStyle;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private boolean myLocationEnabled;
    private final Runnable locate = this::locate;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !myLocationEnabled) {
            Places.post(locate);
        } else if (!enabled) {
            Places.cancel(locate);
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListeners.add(listener);
    }

    public void moveCamera(CameraUpdate update) {
        zoom = Math.max(3, Math.min(20, update.zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    /** Removes the markers (none are drawn here). */
    public void clear(boolean keepMyLocation) {
    }

    void destroy() {
        Places.cancel(locate);
        locationListeners.clear();
    }

    private void locate() {
        if (!myLocationEnabled || !Places.locationPermitted(view.getContext())) {
            return;
        }
        double[] position = Places.position();
        Location location = new Location("lbs");
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        if (myLocationStyle == null || myLocationStyle.getMyLocationType() != 0) {
            target = new LatLng(position[0], position[1]);
        }
        for (OnMyLocationChangeListener listener : new ArrayList<>(locationListeners)) {
            listener.onMyLocationChange(location);
        }
    }
}
