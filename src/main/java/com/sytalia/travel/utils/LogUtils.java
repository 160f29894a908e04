/*
 * Writes debug lines under the single tag "travel"; String.valueOf turns a null message into
 * "null".
 */
package com.sytalia.travel.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "travel";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
