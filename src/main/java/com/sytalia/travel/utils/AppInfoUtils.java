/*
 * Reads the app's own package data through the Context stored by init; every method uses that
 * field, so init must run first or each call fails on a null context.
 */
package com.sytalia.travel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's package, name, version and manifest meta-data.
 */
public class AppInfoUtils {
    private static Context context;

    public static void init(Context context) {
        AppInfoUtils.context = context;
    }

    /**
     * The manifest meta-data value under key, or "" when there is none.
     */
    public static String metadata(String key) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle and a missing key both end as "", and non-string values such as
            // numbers become text through toString.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static String getAppName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static int getAppVersionCode() {
        // versionCode is the integer version field of the package info.
        return getAppInfo().versionCode;
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked rather than returned as null.
            throw new IllegalStateException(e);
        }
    }
}
