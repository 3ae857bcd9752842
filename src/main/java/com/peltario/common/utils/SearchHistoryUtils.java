package com.peltario.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The search history, kept in a SharedPreferences file of its own (key: time of the search,
 * value: the searched text).
 */
public final class SearchHistoryUtils {
    private static final String FILE_NAME = "search_history";

    private SearchHistoryUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Holds every saved entry, or is empty when nothing was saved; SharedPreferences forbids
     * changing the returned map.
     */
    public static Map<String, ?> getAll(Context context) {
        return sp(context).getAll();
    }

    /**
     * A key already present is overwritten.
     */
    public static void put(Context context, String key, String value) {
        // apply updates memory at once and writes the file in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
