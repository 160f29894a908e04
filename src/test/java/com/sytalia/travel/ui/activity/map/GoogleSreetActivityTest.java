/*
 * Covers GoogleSreetActivity from two entries: a tap on the sixth item of MainActivity's rv_google
 * list, and a direct launch through street(), which passes longitude 1.5 and latitude -2.25 as
 * extras. The first test checks the URL loaded into the WebView, the script loaded when the page
 * finishes and the back button. The second checks the charge rules read from the logininfo
 * setting. after3s advances the main looper three seconds and returns the activity the screen
 * started, or null if it started none.
 */
package com.sytalia.travel.ui.activity.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.MainActivity;
import com.sytalia.travel.R;
import com.sytalia.travel.ui.activity.setting.PayActivity;
import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class GoogleSreetActivityTest extends AppTestSupport {

    private static GoogleSreetActivity street() {
        Intent i = new Intent().putExtra("longitude", 1.5).putExtra("latitude", -2.25);
        return Robolectric.buildActivity(GoogleSreetActivity.class, i).setup().get();
    }

    private static Intent after3s(Activity a) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void globalListOpensStreetViewAtItsPlace() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = m.findViewById(R.id.rv_google);
        // Waits for all six items and a bound holder at position 5, since the click needs a view
        // at that position.
        await(() -> rv.getAdapter().getItemCount() == 6 && rv.findViewHolderForAdapterPosition(5) != null);
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        GoogleSreetActivity g = open(shadowOf(m).getNextStartedActivity());
        WebView w = g.findViewById(R.id.webview);
        assertTrue(shadowOf(w).getLastLoadedUrl()
                .startsWith("file:///android_asset/web/panorama/google.html?longitude=138.727363&latitude=35.360626&"));
        // Calls the WebView client's page-finished hook by hand, since no page actually loads
        // here.
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
        assertEquals("javascript:hideQQSearch()", shadowOf(w).getLastLoadedUrl());
        g.findViewById(R.id.iv_back).performClick();
        assertTrue(g.isFinishing());

        SPUtils.setParam("googleUrl", "http://x/?a=%f&b=%f");
        g = street();
        // The googleUrl setting is used as a format with longitude first, then latitude; each %f
        // gives six decimals, so 1.5 becomes 1.500000 and -2.25 becomes -2.250000.
        assertEquals("http://x/?a=1.500000&b=-2.250000", shadowOf((WebView) g.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With no charge rule stored, neither a toast nor a delayed start is expected.
        assertNull(after3s(g));
    }

    @Test
    public void trialEndsInPayUnlessVip() {
        // isCharge 1 with an expireTime one day (86400000 ms) ahead; with no user logged in this
        // gives no toast and no pay screen.
        SPUtils.setParam("logininfo", "{\"userVo\":{\"config\":{\"isCharge\":1},\"productFeature\":{\"expireTime\":"
                + (System.currentTimeMillis() + 86400000L) + "}}}");
        assertNull(after3s(street()));
        assertNull(ShadowToast.getTextOfLatestToast());

        loggedInUser();
        GoogleSreetActivity g = street();
        assertEquals("免费体验中", ShadowToast.getTextOfLatestToast());
        Intent pay = after3s(g);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Answering the pay screen with RESULT_CANCELED is expected to finish the street view.
        shadowOf(g).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertTrue(g.isFinishing());
    }
}
