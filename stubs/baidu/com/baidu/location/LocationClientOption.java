// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.location;

/** Location settings. Only needAddress changes what the stand-in reports; the rest are kept or ignored. */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public enum FirstLocType { SPEED_IN_FIRST_LOC }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean locationNotify, needAddress, needNewVersionRgc;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public String getCoorType() {
        return coorType;
    }

    /** The stand-in's coordinates are always bd09ll. */
    public void setCoorType(String type) {
        coorType = type;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** The stand-in always reports a single fix per start(). */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public boolean isLocationNotify() {
        return locationNotify;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public boolean isNeedNewVersionRgc() {
        return needNewVersionRgc;
    }

    public void setNeedNewVersionRgc(boolean need) {
        needNewVersionRgc = need;
    }

    // Ignored by the stand-in.
    public void setFirstLocType(FirstLocType type) {
    }

    public void setOpenGnss(boolean open) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int millis) {
    }

    public void setEnableSimulateGnss(boolean enable) {
    }
}
