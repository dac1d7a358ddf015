/*
 * Stand-in for AMap's StreetNumber (com.amap.api.services.geocoder), written for this project:
 * the street number nearest a reverse-geocoded point.
 */
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;
    private final String number;
    private final String direction;

    StreetNumber(String street, String number, String direction) {
        this.street = street;
        this.number = number;
        this.direction = direction;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    /** Where the point lies as seen from the street number, e.g. 东北. */
    public String getDirection() {
        return direction;
    }
}
