// Stand-in for the app's ad module, whose ad service is not rebuilt: splash ad callbacks.
package com.sytalia.travel.adcontroller;

public interface SplashLoadListener {
    void onLoadFinish();

    void onLoadError();
}
