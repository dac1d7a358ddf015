/*
 * Part of the stand-in for the AMap SDKs (com.amap.api), written for this project; not an AMap
 * class. It is the stand-in's world: the place list that search and reverse geocoding work on,
 * and the device position that location and the map report.
 * - Place list: a CSV file, path from system property amap.places (default
 *   stubs/amap/places.csv, relative to the working directory), read once. '#' lines are comments;
 *   columns: name,type,latitude,longitude,province,city,district,township,street,number,adcode,
 *   citycode.
 * - Position: system properties amap.latitude and amap.longitude, read at each fix; without them
 *   the first place of the list.
 * Callbacks of the stand-in are delivered on the main looper, through post().
 */
package com.amap.api.services.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String name, type, province, city, district, township, street, number, adCode, cityCode;
        public final double latitude, longitude;

        Place(String[] f) {
            name = f[0];
            type = f[1];
            latitude = Double.parseDouble(f[2]);
            longitude = Double.parseDouble(f[3]);
            province = f[4];
            city = f[5];
            district = f[6];
            township = f[7];
            street = f[8];
            number = f[9];
            adCode = f[10];
            cityCode = f[11];
        }

        /** Street and number, e.g. 南山路15号. */
        public String streetAddress() {
            return street + number;
        }

        /** Province to number, e.g. 浙江省杭州市西湖区西湖街道南山路15号. */
        public String formatAddress() {
            return province + city + district + township + street + number;
        }

        public String provinceCode() {
            return adCode.substring(0, 2) + "0000";
        }

        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            String path = System.getProperty("amap.places", "stubs/amap/places.csv");
            List<Place> list = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    list.add(new Place(line.split(",", -1)));
                }
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in: cannot read place list " + path, e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The device position: {latitude, longitude}. */
    public static double[] position() {
        String lat = System.getProperty("amap.latitude");
        String lng = System.getProperty("amap.longitude");
        if (lat != null && lng != null) {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        }
        Place first = all().get(0);
        return new double[]{first.latitude, first.longitude};
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Whether the app holds a location permission, as a device's location needs. */
    public static boolean locationPermitted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
