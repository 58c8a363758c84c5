/*
 * Persists three lists in Hawk under fixed keys and reads them back. Each getter returns a new
 * empty list when its key is absent. Every save stores a new ArrayList copy of the given list, so
 * the stored value is an ArrayList whatever List type the caller passed. Only the search history
 * can be deleted; the other two lists are replaced by their next save.
 */
package com.qualalix.huigujia2.util;

import com.orhanobut.hawk.Hawk;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.model2.SearchItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept across starts in Hawk: all cities, the cities picked lately and the communities
 * searched lately. The getters never return null.
 */
public class CacheUtils {
    /**
     * These are the stored keys; renaming one leaves behind whatever earlier runs stored under the
     * old name.
     */
    private static final String ALL_CITIES = "all_cities2";
    private static final String MAP_SEARCH_CITIES = "map_search_cities";
    private static final String SEARCH_HISTORY = "search_history";

    public static List<RegionItem2> getAllCities2() {
        return Hawk.get(ALL_CITIES, new ArrayList<RegionItem2>());
    }

    public static void saveAllCities2(List<RegionItem2> cities) {
        // Copying a null argument throws NullPointerException before anything is written.
        Hawk.put(ALL_CITIES, new ArrayList<>(cities));
    }

    public static List<RegionItem2> getMapSearchCities() {
        return Hawk.get(MAP_SEARCH_CITIES, new ArrayList<RegionItem2>());
    }

    public static void saveMapSearchCities(List<RegionItem2> cities) {
        Hawk.put(MAP_SEARCH_CITIES, new ArrayList<>(cities));
    }

    public static List<SearchItem2> getSearchHistory() {
        return Hawk.get(SEARCH_HISTORY, new ArrayList<SearchItem2>());
    }

    public static void saveSearchHistory(List<SearchItem2> history) {
        Hawk.put(SEARCH_HISTORY, new ArrayList<>(history));
    }

    public static void clearSearchHistory() {
        // After the delete, getSearchHistory returns an empty list again.
        Hawk.delete(SEARCH_HISTORY);
    }
}
