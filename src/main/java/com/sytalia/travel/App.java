/*
 * Application subclass that enables multidex before startup and keeps process-wide static
 * references to itself and its context. onCreate sets up the app-wide helpers. Heavier SDK setup
 * (map, location, analytics, ads) waits for initThreeSDK, which callers must invoke separately;
 * until then locationService stays null.
 */
package com.sytalia.travel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.sytalia.travel.adcontroller.AdController;
import com.sytalia.travel.service.LocationService;
import com.sytalia.travel.utils.AppInfoUtils;
import com.sytalia.travel.utils.SPUtils;
import com.sytalia.travel.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    /**
     * Set once in onCreate to the Application itself rather than an Activity, so the static
     * reference lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Context context;
    private static App app;

    public static Context getContext() {
        return context;
    }

    public static App getIntance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so that classes in secondary dex files can
        // be loaded when onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        if (context == null) {
            context = this;
        }
        AppInfoUtils.init(context);
        ARouter.init(this);
        ToastUtils.init(context);
    }

    public LocationService locationService;

    public void initThreeSDK() {
        //百度地图
        initMap();


        //定位初始化
        locationService = new LocationService(context);
        //初始化友盟
        UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
        //初始化友盟
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");

        // The ad SDK is initialised only when ads are enabled for this user and an ad app id has
        // been stored.
        if (APPConfig.isShowAd()) {
            String ad = (String) SPUtils.getParam("adAppid", "");
            if (!TextUtils.isEmpty(ad))
                AdController.getInstance().init(App.this, ad);
        }

    }

    public void initMap() {
        // If initialising with the application context throws, the error is logged and the call is
        // retried with this Application instance. The coordinate type is set to GCJ02 in either
        // case.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }


}
