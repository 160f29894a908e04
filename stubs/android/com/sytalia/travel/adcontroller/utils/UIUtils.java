// Stand-in for the app's ad module, whose ad service is not rebuilt: its screen-size helper.
package com.sytalia.travel.adcontroller.utils;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
