/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model), written for this project: a marker added
 * to the map (the stand-in's map draws none).
 */
package com.amap.api.maps.model;

public final class Marker {
}
