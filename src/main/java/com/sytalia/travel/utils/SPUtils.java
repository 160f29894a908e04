/*
 * Keeps the app's settings in the private preferences file travel_config of the application
 * context. The runtime class of the value or default picks the typed put or get, so a key has to
 * be read back with a default of the same type it was stored with. String, Integer, Boolean, Float
 * and Long are handled.
 */
package com.sytalia.travel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytalia.travel.App;

/**
 * The app's settings, kept in one SharedPreferences file and typed by the value given.
 */
public class SPUtils {
    private static final String FILE_NAME = "travel_config";

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // A null value or any other type matches no branch, so apply commits an empty edit and the
        // key keeps its old value.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    /**
     * Returns the stored value of the default's type, or the default when the key is unset.
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        // getParam("n", 0) calls getInt; reading a key stored as a String with an Integer default
        // makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or unsupported default returns null without reading anything.
        return null;
    }
}
