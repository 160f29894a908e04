// Stand-in for the app's ad module, whose ad service is not rebuilt: banner ad callbacks.
package com.sytalia.travel.adcontroller;

public interface BannerLoadListener {
    void onLoadFinish();

    void onLoadError();

    void onAdClose();
}
