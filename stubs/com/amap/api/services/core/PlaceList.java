// A plain stand-in for the AMap SDK's map data: the place list that location, search, routes and geocoding answer from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Lines "city,name,address,latitude,longitude" from /amap-places.txt, or from the file named by the property amap.places. */
public final class PlaceList {
    public static final class Place {
        public final String city, name, address;
        public final double lat, lng;

        Place(String city, String name, String address, double lat, double lng) {
            this.city = city;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static String loadedFrom;
    private static List<Place> places;

    private PlaceList() {
    }

    /**
     * Rereads the file whenever the amap.places property differs from the last load, so switching
     * the property switches the data; the SDK answers from its online service instead.
     */
    public static synchronized List<Place> all() {
        String file = System.getProperty("amap.places");
        if (places == null || !String.valueOf(file).equals(loadedFrom)) {
            places = read(file);
            loadedFrom = String.valueOf(file);
        }
        return places;
    }

    private static List<Place> read(String file) {
        List<Place> list = new ArrayList<>();
        try (InputStream in = file == null ? PlaceList.class.getResourceAsStream("/amap-places.txt") : new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(",");
                list.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(), Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim())));
            }
        } catch (IOException | RuntimeException e) {
            // A missing file, a line with fewer than five fields or a bad number fails the whole
            // load.
            throw new IllegalStateException("AMap stand-in: bad place list " + file, e);
        }
        return list;
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) best = p;
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    /** An empty city or "中国" is the whole country; "临沂" matches "临沂市". */
    public static boolean inCity(Place p, String city) {
        return city == null || city.isEmpty() || city.equals("中国") || trimShi(p.city).equals(trimShi(city));
    }

    private static String trimShi(String city) { return city.endsWith("市") ? city.substring(0, city.length() - 1) : city; }

    /** Answers come on a later main-looper turn. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
