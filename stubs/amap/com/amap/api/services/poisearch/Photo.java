/*
 * Stand-in for AMap's Photo (com.amap.api.services.poisearch), written for this project: a POI
 * photo's title and URL. The stand-in's place list has no photos.
 */
package com.amap.api.services.poisearch;

public class Photo {
    private final String title;
    private final String url;

    public Photo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
