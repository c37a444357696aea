// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to set up for the stand-in; kept for the application's start-up calls. */
public final class SDKInitializer {
    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
