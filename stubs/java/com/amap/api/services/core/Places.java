// Part of the Amap search stand-in: the places data file (places.txt beside this class on the class path) and lookups over it.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.district.DistrictItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    private static List<DistrictItem> districts;
    private static List<PoiItem> pois;

    private static synchronized void load() {
        if (districts != null) return;
        districts = new ArrayList<>();
        pois = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|", -1);
                if (f[0].equals("D")) districts.add(new DistrictItem(f[1], f[2], f[3], f[4], new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
                else if (f[0].equals("P")) pois.add(new PoiItem(f[1], f[2], f[3], new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.txt unreadable", e);
        }
    }

    public static List<DistrictItem> districts() {
        load();
        return districts;
    }

    public static List<PoiItem> pois() {
        load();
        return pois;
    }

    public static DistrictItem district(String adcode) {
        for (DistrictItem d : districts()) if (d.getAdcode().equals(adcode)) return d;
        return null;
    }

    /** The district and its parents, innermost first. */
    public static List<DistrictItem> chain(String adcode) {
        List<DistrictItem> chain = new ArrayList<>();
        for (DistrictItem d = district(adcode); d != null; d = district(d.getParent())) chain.add(d);
        return chain;
    }

    /** True when area is empty or names (by name prefix, adcode, city adcode or citycode) the district adcode or one of its parents. */
    public static boolean within(String adcode, String area) {
        if (area == null || area.isEmpty() || area.equals(adcode.substring(0, 4) + "00")) return true;
        for (DistrictItem d : chain(adcode))
            if (d.getAdcode().equals(area) || area.equals(d.getCitycode()) || d.getName().startsWith(area)) return true;
        return false;
    }

    /** The POIs within radius metres of p, nearest first. */
    public static List<PoiItem> near(final LatLonPoint p, double radius, List<PoiItem> from) {
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem poi : from) if (distance(p, poi.getLatLonPoint()) <= radius) hits.add(poi);
        Collections.sort(hits, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) { return Double.compare(distance(p, a.getLatLonPoint()), distance(p, b.getLatLonPoint())); }
        });
        return hits;
    }

    /** The lowest-level district whose centre is nearest to p, or null when none is within 50 km. */
    public static DistrictItem nearestDistrict(LatLonPoint p) {
        DistrictItem best = null;
        for (DistrictItem d : districts())
            if (!d.getAdcode().endsWith("00") && (best == null || distance(p, d.getCenter()) < distance(p, best.getCenter()))) best = d;
        return best != null && distance(p, best.getCenter()) <= 50000 ? best : null;
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Answers arrive later on the main thread, as the search calls are asynchronous. */
    public static void post(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }
}
