/*
 * Static accessors that read preferences through SPUtils and answer feature, payment, membership
 * and contact questions for the rest of the app. Most of them parse the JSON stored under
 * "logininfo" into a LoginRes with Gson on every call, so nothing is cached and each answer
 * reflects the latest stored login response. When that string is empty, or the bean they need is
 * null, each method returns a fixed fallback. isShowAd builds on isVip, so whether ads show
 * depends on both the membership expiry and the separate "isAd" flag.
 */
package com.sytalia.travel;

import android.text.TextUtils;

import com.sytalia.travel.net.res.LoginRes;
import com.sytalia.travel.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

/**
 * 应用配置
 */
public class APPConfig {


    /**
     * Returns false at once when "is_city_free" is set, whatever the login response says.
     * Otherwise it returns true only when the stored config has isCharge equal to 1, and false
     * when no login info is stored.
     */
    public static boolean isToll() {
        boolean isCity = (boolean) SPUtils.getParam("is_city_free", false);
        if (isCity) return false;
        String info = (String) SPUtils.getParam("logininfo", "");
        boolean isT = false;
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean userVoBean = loginRes.getUserVo().getConfig();
            if (userVoBean != null) {
                isT = userVoBean.getIsCharge() == 1;
            }
        }
        return isT;
    }

    public static boolean isShowVerification() {
        return (boolean) SPUtils.getParam("isShowVerification", false);
    }

    /**
     * Looks up "isPayPrompt" in the user's string map and returns its value unchanged. The string
     * "0" comes back when the login info, the map or the key is absent, so callers compare strings
     * rather than parse numbers.
     */
    public static String getPayPrompt() {
        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            Map<String, String> map = loginRes.getUserVo().getMap();
            if (map != null) {
                if (map.containsKey("isPayPrompt")) {
                    return map.get("isPayPrompt");
                }
            }
        }
        return "0";
    }

    /**
     * Only the exact value 1 in the config enables this option; any other value, or a missing
     * config, gives false.
     */
    public static boolean isShowAlipay() {
        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean userVoBean = loginRes.getUserVo().getConfig();
            if (userVoBean != null) {
                return userVoBean.getIsAlipay() == 1;
            }
        }
        return false;
    }


    /**
     * Same rule as isShowAlipay, applied to the isWchat flag.
     */
    public static boolean isShowWxPay() {
        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean userVoBean = loginRes.getUserVo().getConfig();
            if (userVoBean != null) {
                return userVoBean.getIsWchat() == 1;
            }
        }
        return false;
    }

    /**
     * Returns the config's wxAppid value, or an empty string when no login info or config is
     * stored.
     */
    public static String getWXpayId() {

        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean userVoBean = loginRes.getUserVo().getConfig();
            if (userVoBean != null) {
                userVoBean.getWxAppid();
                return userVoBean.getWxAppid();
            }
        }
        return "";
    }

    /**
     * Falls back to the built-in default contact when nothing is stored or the config is missing.
     * It also falls back when the configured value is empty or equals the literal "10000000"; any
     * other value is returned as it is.
     */
    public static String getQQ() {
        String defaultContact = "service@mail.example";

        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                String qq = config.getKfqq();
                return TextUtils.isEmpty(qq) || "10000000".equals(qq) ? defaultContact : qq;
            }
        }
        return defaultContact;
    }

    /**
     * Membership counts as active only while the stored expireTime is later than the current
     * wall-clock time in milliseconds. For example, an expireTime 1000 ms ahead counts as VIP,
     * while one equal to now does not.
     */
    public static boolean isVip() {
        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            LoginRes loginRes = new Gson().fromJson(info, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean userVoBean = loginRes.getUserVo().getProductFeature();
            if (userVoBean != null)
                return userVoBean.getExpireTime() > System.currentTimeMillis();
        }
        return false;
    }

    /**
     * The help text and help phone getters return their stored values, or the built-in defaults
     * when the values were never set.
     */
    public static String getHlepRemarks() {
        return (String) SPUtils.getParam("helpremarks", "紧急救助");
    }

    public static String getHlepPhone() {
        return (String) SPUtils.getParam("helpphone", "110");
    }


    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage", "18");
    }


    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help", false);
    }


    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * Resets only the stored credentials, the save time and protocol acceptance. The token, the
     * login info and other flags keep their values, so getToken and isVip still return what was
     * stored before.
     */
    public static void clear() {
        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("savetime", 0L);
        SPUtils.setParam("readprotocol", false);
    }

    /**
     * Ads show only for non-members whose stored "isAd" value equals the string "1".
     * Objects.equals also handles a null stored value without throwing.
     */
    public static boolean isShowAd() {
        if (isVip()) return false;
        return Objects.equals(SPUtils.getParam("isAd", "0"), "1");
    }


}
