// Stand-in for the app's ad module, whose ad service is not rebuilt: every banner load fails,
// reported later on the main thread as an ad network's answer would be.
package com.sytalia.travel.adcontroller.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sytalia.travel.adcontroller.BannerLoadListener;

public class BannerAdManager {
    public BannerAdManager(Activity activity, ViewGroup container) {
    }

    public void loadExpressAd(String adId, int widthPx, int heightDp, BannerLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onLoadError);
    }

    public void onDestroy() {
    }
}
