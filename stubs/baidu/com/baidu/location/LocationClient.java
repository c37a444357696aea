// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Each start() reports one fix, read from a properties file, to the registered listeners on the
 * main thread (unless stop() comes first). The file is named by the system property
 * baidu.stub.location, else stubs/baidu/location.properties under the working directory; keys
 * latitude, longitude, province, city, district, addrStr (UTF-8). Missing keys take built-in
 * defaults (Tiananmen Square, Beijing).
 */
public final class LocationClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The stand-in collects nothing, so consent changes nothing. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        started = true;
        BDLocation fix = read(option.isNeedAddress());
        MAIN.post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation read(boolean withAddress) {
        Properties p = new Properties();
        File file = new File(System.getProperty("baidu.stub.location", "stubs/baidu/location.properties"));
        if (file.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                Log.w("LocationClient", "cannot read " + file, e);
            }
        }
        double lat = Double.parseDouble(p.getProperty("latitude", "39.9093"));
        double lng = Double.parseDouble(p.getProperty("longitude", "116.4040"));
        if (!withAddress) return new BDLocation(lat, lng, null, null, null, null);
        return new BDLocation(lat, lng, p.getProperty("province", "北京市"), p.getProperty("city", "北京市"),
                p.getProperty("district", "东城区"), p.getProperty("addrStr", "中国北京市东城区东长安街"));
    }
}
