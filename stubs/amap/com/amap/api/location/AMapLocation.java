/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location), written for this project.
 * An android.location.Location with AMap's error code and address fields, filled by the
 * stand-in's AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";
    private String description = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * This stub sets the code and text together through one package-private method, whereas the
     * SDK's AMapLocation has separate public setErrorCode and setErrorInfo setters.
     */
    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    void setAddress(String address, String city, String district, String street, String streetNum,
                    String aoiName, String description) {
        this.address = address;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
        this.aoiName = aoiName;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getDescription() {
        return description;
    }
}
