/*
 * Stand-in for AMap's PoiItem (com.amap.api.services.core), written for this project.
 * One place of the stand-in's place list as a search result. The list has no phone, e-mail, web
 * site, post code, parking, entrance, exit or photos, so those are empty or null.
 */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final Places.Place place;
    private final int distance;

    /** distance: metres from the search centre, -1 without one. */
    public PoiItem(Places.Place place, int distance) {
        this.place = place;
        this.distance = distance;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.streetAddress();
    }

    public String getTypeDes() {
        return place.type;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public int getDistance() {
        return distance;
    }

    public String getTel() {
        return "";
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getAdName() {
        return place.district;
    }

    public String getBusinessArea() {
        return place.township;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getCityName() {
        return place.city;
    }

    public String getProvinceCode() {
        return place.provinceCode();
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getDirection() {
        return "";
    }

    public String getEmail() {
        return "";
    }

    public String getWebsite() {
        return "";
    }

    public String getPostcode() {
        return "";
    }

    public String getParkingType() {
        return "";
    }

    public LatLonPoint getEnter() {
        return null;
    }

    public LatLonPoint getExit() {
        return null;
    }

    public List<Photo> getPhotos() {
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        return place.name;
    }
}
