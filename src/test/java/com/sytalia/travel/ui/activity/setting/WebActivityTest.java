/*
 * Opens WebActivity with goWeb(1, false) and checks that it shows the privacy-policy title, loads
 * the policy URL with the app name and company as query parameters, and finishes on back.
 */
package com.sytalia.travel.ui.activity.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.R;
import com.sytalia.travel.utils.JumpUtils;

import org.junit.Test;

public class WebActivityTest extends AppTestSupport {

    @Test
    public void privacyPolicy() {
        JumpUtils.goWeb(1, false);
        WebActivity web = open(nextStarted());
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.policy-host.example:8095/webapi/index/privacyPublic?appName=旅游街景&company=Sytalia",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
