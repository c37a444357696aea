// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi.search.sug;

public final class SuggestionSearchOption {
    String city = "";
    String keyword = "";
    boolean cityLimit;

    public SuggestionSearchOption city(String city) {
        this.city = city == null ? "" : city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        return this;
    }

    /** true: only places in the city. */
    public SuggestionSearchOption citylimit(Boolean limit) {
        cityLimit = Boolean.TRUE.equals(limit);
        return this;
    }
}
