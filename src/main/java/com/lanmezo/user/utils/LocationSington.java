/*
 * Holds one process-wide longitude and latitude in static fields. Each starts at 0.0 and is
 * updated separately, by setter or directly, since the fields are public.
 */
package com.lanmezo.user.utils;

/**
 * 最近一次定位的经纬度
 */
public final class LocationSington {

    public static double longitude;
    public static double latitude;

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        LocationSington.longitude = longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        LocationSington.latitude = latitude;
    }
}
