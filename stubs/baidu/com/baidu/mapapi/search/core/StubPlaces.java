// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Not part of the SDK: the place list that the stand-in searches answer from, and delivery of
 * results on the main thread. The list is read once from the file named by the system property
 * baidu.stub.places, else stubs/baidu/places.csv under the working directory, else one built-in
 * place. CSV columns: name,address,province,city,district,adcode,lat,lng (bd09ll); lines starting
 * with # are skipped.
 */
public final class StubPlaces {
    private static final String BUILT_IN = "天安门广场,北京市东城区东长安街,北京市,北京市,东城区,110101,39.9093,116.4040";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<PoiInfo> places;
    private static List<Integer> adcodes;

    private StubPlaces() {
    }

    private static synchronized List<PoiInfo> load() {
        if (places != null) return places;
        places = new ArrayList<>();
        adcodes = new ArrayList<>();
        File file = new File(System.getProperty("baidu.stub.places", "stubs/baidu/places.csv"));
        try (Reader r = file.isFile() ? new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)
                : new StringReader(BUILT_IN); BufferedReader in = new BufferedReader(r)) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split(",");
                if (f.length < 8 || f[0].startsWith("#")) continue;
                PoiInfo p = new PoiInfo();
                p.name = f[0];
                p.address = f[1];
                p.province = f[2];
                p.city = f[3];
                p.area = f[4];
                p.location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                places.add(p);
                adcodes.add(Integer.parseInt(f[5]));
            }
        } catch (IOException | RuntimeException e) {
            Log.w("StubPlaces", "cannot read " + file, e);
        }
        return places;
    }

    /** Copies of all places. */
    public static List<PoiInfo> all() {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : load()) out.add(new PoiInfo(p));
        return out;
    }

    /** Copies of the places within radius metres of point, nearest first. */
    public static List<PoiInfo> near(LatLng point, int radius) {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : all()) if (DistanceUtil.getDistance(point, p.location) <= radius) out.add(p);
        Collections.sort(out, byDistance(point));
        return out;
    }

    public static Comparator<PoiInfo> byDistance(LatLng point) {
        return (a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
    }

    /** The administrative code of the place named like p (0 if unknown). */
    public static int adcode(PoiInfo p) {
        List<PoiInfo> list = load();
        for (int i = 0; i < list.size(); i++) if (list.get(i).name.equals(p.name)) return adcodes.get(i);
        return 0;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
