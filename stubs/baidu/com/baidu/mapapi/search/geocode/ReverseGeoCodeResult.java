// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    AddressComponent addressDetail;
    List<PoiInfo> poiList;
    int adcode;

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Places within the requested radius, nearest first; null if none. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public int getAdcode() {
        return adcode;
    }
}
