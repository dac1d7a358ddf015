/*
 * Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder), written for this project.
 * The address of a reverse geocoding, made from the nearest place of the stand-in's list; the
 * street number is null when that place is outside the query's radius, and the formatted address
 * then stops at the township.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;
    private final StreetNumber streetNumber;

    RegeocodeAddress(Places.Place place, StreetNumber streetNumber) {
        this.place = place;
        this.streetNumber = streetNumber;
    }

    public String getFormatAddress() {
        String area = place.province + place.city + place.district + place.township;
        return streetNumber == null ? area : area + streetNumber.getStreet() + streetNumber.getNumber();
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
