/*
 * Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder), written for this project.
 * Only the type of OnGeocodeSearchListener's forward-geocoding callback; the stand-in does no
 * forward geocoding, so none is ever made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
