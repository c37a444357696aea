// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nearby search over the stand-in place list: the places within the radius, those whose name
 * contains the keyword first, each group nearest first.
 */
public final class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        List<PoiInfo> found = option.location == null ? new ArrayList<>() : StubPlaces.near(option.location, option.radius);
        String key = option.keyword;
        Collections.sort(found, (a, b) -> Boolean.compare(!a.name.contains(key), !b.name.contains(key)));
        int from = option.pageNum * PAGE_CAPACITY;
        if (from < 0 || from >= found.size()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.allPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY)));
        StubPlaces.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
