// Stand-in helper (no counterpart in the Baidu SDK): loads the POI, city and district data of stubs/data/pois.json for the search and location stand-ins.
package com.baidu.mapapi.search.core;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The file is {@code System.getProperty("huigujia.data", "stubs/data") + "/pois.json"}, read once.
 * A missing or broken file is an error the caller sees (IllegalStateException).
 */
public final class StandInData {
    /** A coordinate further than this from every city's centre is in no known city. */
    public static final double CITY_RADIUS_METRES = 100_000;
    private static final double DISTRICT_RADIUS_METRES = 30_000;

    public static final class Poi {
        public String name;
        public String address;
        public List<String> keywords;
        public double lat;
        public double lng;
    }

    public static final class City {
        public String name;
        public String province;
        public double lat;
        public double lng;
    }

    public static final class District {
        public String name;
        public String city;
        public double lat;
        public double lng;
    }

    /** What a coordinate lies in: province, city, district (district may be ""). */
    public static final class Place {
        public final String province;
        public final String city;
        public final String district;

        Place(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

    private static final class FileContent {
        List<City> cities = new ArrayList<>();
        List<District> districts = new ArrayList<>();
        List<Poi> pois = new ArrayList<>();
    }

    private static FileContent content;

    private StandInData() {
    }

    private static synchronized FileContent content() {
        if (content == null) {
            File file = new File(System.getProperty("huigujia.data", "stubs/data"), "pois.json");
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                FileContent read = new Gson().fromJson(reader, FileContent.class);
                if (read == null) {
                    throw new IllegalStateException("empty POI data file " + file.getAbsolutePath());
                }
                if (read.cities == null) read.cities = new ArrayList<>();
                if (read.districts == null) read.districts = new ArrayList<>();
                if (read.pois == null) read.pois = new ArrayList<>();
                content = read;
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("cannot read POI data file " + file.getAbsolutePath() + ": " + e, e);
            }
        }
        return content;
    }

    public static List<Poi> pois() {
        return content().pois;
    }

    /** The place of the nearest city centre within CITY_RADIUS_METRES, or null. */
    public static Place placeAt(double lat, double lng) {
        City best = null;
        double bestDistance = CITY_RADIUS_METRES;
        for (City c : content().cities) {
            double d = distance(lat, lng, c.lat, c.lng);
            if (d <= bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        if (best == null) {
            return null;
        }
        String district = "";
        double bestDistrict = DISTRICT_RADIUS_METRES;
        for (District d : content().districts) {
            double m = distance(lat, lng, d.lat, d.lng);
            if (best.name.equals(d.city) && m <= bestDistrict) {
                district = d.name;
                bestDistrict = m;
            }
        }
        return new Place(best.province, best.name, district);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
