// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.location;

/** One location fix (bd09ll); the address fields are null unless the option asked for the address. */
public class BDLocation {
    private final double latitude, longitude;
    private final String province, city, district, addrStr;

    BDLocation(double latitude, double longitude, String province, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", province=" + province
                + ", city=" + city + ", district=" + district + ", addrStr=" + addrStr + "}";
    }
}
