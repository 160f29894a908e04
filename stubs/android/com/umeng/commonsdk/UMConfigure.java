// Stand-in for the Umeng analytics SDK, which no registry serves: only remembers that it ran.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isPreInit, isInit;

    public static void preInit(Context context, String appkey, String channel) {
        isPreInit = true;
    }

    public static void init(Context context, String appkey, String channel, int deviceType,
            String pushSecret) {
        isInit = true;
    }
}
