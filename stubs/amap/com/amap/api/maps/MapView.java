/*
 * Stand-in for AMap's MapView (com.amap.api.maps), written for this project.
 * Does: a FrameLayout with a plain land-coloured background that holds the AMap and keeps its
 * camera across onSaveInstanceState / onCreate. Does not: draw tiles, roads, labels, markers or
 * the my-location layer; gestures (onResume and onPause have nothing to pause).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "amap.camera";
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            AMap m = getMap();
            m.target = new LatLng(camera[0], camera[1]);
            m.zoom = (float) camera[2];
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        AMap m = getMap();
        outState.putDoubleArray(STATE_KEY, new double[]{m.target.latitude, m.target.longitude, m.zoom});
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }
}
