// Stand-in for the app's ad module, whose ad service is not rebuilt: every banner load fails.
package com.sytalia.travel.adcontroller.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.sytalia.travel.adcontroller.BannerLoadListener;

public class BannerAdManager {
    public BannerAdManager(Activity activity, ViewGroup container) {
    }

    public void loadExpressAd(String adId, int widthPx, int heightDp, BannerLoadListener listener) {
        listener.onLoadError();
    }

    public void onDestroy() {
    }
}
