// Stand-in for the app's ad module, whose ad service is not rebuilt: no ad ever loads.
package com.sytalia.travel.adcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdController {
    private static final AdController INSTANCE = new AdController();

    private AdController() {
    }

    public static AdController getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void showFullAd(Activity activity, String adId) {
    }

    public void showSplashAd(Activity activity, String adId, ViewGroup container,
            SplashLoadListener listener) {
        listener.onLoadError();
    }
}
