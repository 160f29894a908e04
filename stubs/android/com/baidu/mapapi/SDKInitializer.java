// Stand-in for the Baidu map SDK, which no registry serves: remembers initialization and the
// coordinate type only.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static boolean initialized;
    public static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
