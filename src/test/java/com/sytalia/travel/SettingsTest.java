/*
 * Checks APPConfig values that are derived from SPUtils settings. info overwrites the "logininfo"
 * setting with a JSON object whose userVo holds only the given fields, so each call replaces
 * whatever earlier calls stored. The assertions after each info call read only those fields.
 */
package com.sytalia.travel;

import static org.junit.Assert.*;

import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;

public class SettingsTest extends AppTestSupport {

    private static final String FIXED = "service@mail.example";

    private static void info(String userVo) {
        SPUtils.setParam("logininfo", "{\"userVo\":{" + userVo + "}}");
    }

    @Test
    public void typedParamsRoundTrip() {
        // Each row is key, stored value and default; the default's type picks the getter, and the
        // first assertion expects an unset key to return the default.
        Object[][] cases = {{"s", "x", ""}, {"i", 7, 0}, {"b", true, false}, {"f", 1.5f, 0f}, {"l", 9L, 0L}};
        for (Object[] c : cases) {
            assertEquals(c[2], SPUtils.getParam((String) c[0], c[2]));
            SPUtils.setParam((String) c[0], c[1]);
            assertEquals(c[1], SPUtils.getParam((String) c[0], c[2]));
        }
    }

    @Test
    public void tollVipAndAds() {
        // With isCharge 1 in userVo.config, is_city_free true makes isToll false and false makes
        // it true.
        SPUtils.setParam("is_city_free", true);
        info("\"config\":{\"isCharge\":1}");
        assertFalse(APPConfig.isToll());
        SPUtils.setParam("is_city_free", false);
        assertTrue(APPConfig.isToll());
        SPUtils.setParam("isAd", "1");
        assertTrue(APPConfig.isShowAd());
        // An expireTime one minute ahead makes the user VIP, and VIP turns ads off even though
        // isAd is "1"; an expireTime of now already counts as expired.
        info("\"productFeature\":{\"expireTime\":" + (System.currentTimeMillis() + 60000) + "}");
        assertTrue(APPConfig.isVip());
        assertFalse(APPConfig.isShowAd());
        info("\"productFeature\":{\"expireTime\":" + System.currentTimeMillis() + "}");
        assertFalse(APPConfig.isVip());
        // isAd "0" turns ads off while the user is not VIP.
        SPUtils.setParam("isAd", "0");
        assertFalse(APPConfig.isShowAd());
    }

    @Test
    public void contactPromptAndClear() {
        // With no logininfo fields the pay prompt reads "0".
        assertEquals("0", APPConfig.getPayPrompt());
        // An empty kfqq and the value "10000000" both give FIXED, while "12345" is returned as
        // stored.
        info("\"config\":{\"kfqq\":\"\"}");
        assertEquals(FIXED, APPConfig.getQQ());
        assertEquals("0", APPConfig.getPayPrompt());
        // isPayPrompt is read from userVo.map; a map without it gives "0".
        info("\"config\":{\"kfqq\":\"10000000\"},\"map\":{\"isPayPrompt\":\"1\"}");
        assertEquals(FIXED, APPConfig.getQQ());
        assertEquals("1", APPConfig.getPayPrompt());
        info("\"config\":{\"kfqq\":\"12345\"},\"map\":{}");
        assertEquals("12345", APPConfig.getQQ());
        assertEquals("0", APPConfig.getPayPrompt());
        SPUtils.setParam("username", "a");
        SPUtils.setParam("userpassword", "b");
        SPUtils.setParam("token", "t");
        // clear empties the user name and password but leaves the token and logininfo, so getQQ
        // still returns "12345".
        APPConfig.clear();
        assertEquals("", APPConfig.getUserName() + APPConfig.getUserPassword());
        assertEquals("t", APPConfig.getToken());
        assertEquals("12345", APPConfig.getQQ());
    }
}
