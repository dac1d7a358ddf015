/*
 * Immutable: all three fields are final and set once in the constructor.
 */
package com.welnevan.amap.choose.bean;

/**
 * One location fix: error code 0 means the coordinates are valid.
 */
public class LocationBean {

    private final int errorCode;
    /**
     * Latitude and longitude are plain doubles with no range check. They are stored as given even
     * when the error code is not 0.
     */
    private final double latitude;
    private final double longitude;

    public LocationBean(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
