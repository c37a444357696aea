/*
 * Holds the most recently reported location as static fields shared by the whole process. Each
 * setter simply replaces one field, so the values may come from different location updates, and
 * each field stays null until it is first set.
 */
package com.lanmezo.user.other;

import com.baidu.mapapi.model.LatLng;

/**
 * 最近一次定位的位置信息
 */
public final class LocaltionInfo {

    /**
     * Public and static, so any code can read or write it directly as well as through the setters.
     */
    public static LatLng latLng;
    public static String province;
    public static String city;
    public static String district;
    public static String addrStr;

    public static void setLatLng(LatLng latLng) {
        LocaltionInfo.latLng = latLng;
    }

    public static void setProvince(String province) {
        LocaltionInfo.province = province;
    }

    public static void setCity(String city) {
        LocaltionInfo.city = city;
    }

    public static void setDistrict(String district) {
        LocaltionInfo.district = district;
    }

    public static void setAddrStr(String addrStr) {
        LocaltionInfo.addrStr = addrStr;
    }
}
