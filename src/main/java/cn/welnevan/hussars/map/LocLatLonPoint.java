/*
 * Pairs two doubles that are set once in the constructor and read through two getters; no setter
 * changes them afterwards.
 */
package cn.welnevan.hussars.map;

import java.io.Serializable;

/**
 * A latitude and longitude pair of a place.
 */
public class LocLatLonPoint implements Serializable {

    private double latitude;
    private double longitude;

    /**
     * Latitude comes first and nothing checks either range, so swapped arguments silently give a
     * different place.
     */
    public LocLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
