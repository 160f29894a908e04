/*
 * Request body whose fields are all filled when it is constructed: a fixed application tag, two
 * channel values read from app metadata, the package name, app name, version code and version
 * name, and the device model, brand, manufacturer and platform. findConfig sends it as its JSON
 * body.
 */
package com.sytalia.travel.net;

import android.os.Build;

import com.sytalia.travel.utils.AppInfoUtils;

public class BaseReq {
    // 应用名称
    public String application = "street";
    // 代理商渠道
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
    // 应用市场渠道
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");
    // 应用包名
    public String appPackage = AppInfoUtils.getAppPackage();
    // 应用名称
    public String appName = AppInfoUtils.getAppName();
    // 应用内部编号
    public String appVersion = AppInfoUtils.getAppVersionCode() + "";
    // 应用版本号
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    // 设备名称
    public String deviceName = Build.MODEL;
    // 设备品牌
    public String deviceBrand = Build.BRAND;
    // 设备制造商
    public String deviceManufacturer = Build.MANUFACTURER;
    // 设备平台
    public String devicePlatform = "ANDROID";
}
