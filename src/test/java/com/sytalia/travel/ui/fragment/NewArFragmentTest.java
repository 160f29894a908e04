/*
 * Tests NewArActivity's street list and live row against BackendServer. A fresh activity is built
 * before each test. items() reads the adapter's data list directly, so sizes count loaded rows
 * rather than views. click() waits until a holder exists at the position, taps it and returns the
 * next started intent. The tests cover the city tabs, paging by scrolling to the last row, a tab's
 * answer arriving after another tab was chosen, the error toast when the city list fails, and
 * opening a scene, a live stream and the full live list.
 */
package com.sytalia.travel.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.R;
import com.sytalia.travel.net.res.StreetResponse.PageInfoBean.StreetBean;
import com.sytalia.travel.ui.activity.map.BaiduSreetActivity;
import com.sytalia.travel.ui.activity.map.LiveActivity;
import com.sytalia.travel.ui.activity.map.NewArActivity;
import com.sytalia.travel.ui.activity.map.ShowLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

public class NewArFragmentTest extends AppTestSupport {

    private NewArActivity a;
    private RecyclerView rv;

    @Before
    public void openLatest() {
        a = Robolectric.buildActivity(NewArActivity.class).setup().get();
        rv = a.findViewById(R.id.rv_ar);
    }

    @SuppressWarnings("unchecked")
    private List<StreetBean> items() {
        // Unchecked cast: the adapter is taken to be a BaseQuickAdapter of StreetBean.
        return ((BaseQuickAdapter<StreetBean, ?>) rv.getAdapter()).getData();
    }

    private Intent click(RecyclerView r, int pos) {
        await(() -> r.findViewHolderForAdapterPosition(pos) != null);
        r.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void areaTabsAndPaging() {
        TabLayout tabs = a.findViewById(R.id.tl_home_travel);
        await(() -> tabs.getTabCount() == 4 && items().size() == 20);
        assertEquals("西安", tabs.getTabAt(3).getText());
        BackendServer.setDown(true);
        // Row 19 is the last of the first 20; binding it makes the adapter ask for more, and with
        // the backend down that request ends in a 503 toast.
        rv.scrollToPosition(19);
        await(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.setDown(false);
        // Rebinding the last row starts another load-more request, now answered with one more
        // item, for 21 in all.
        rv.getAdapter().notifyItemChanged(19);
        await(() -> items().size() == 21);
        rv.scrollToPosition(20);
        await(() -> rv.findViewHolderForAdapterPosition(20) != null);
        // Lets posted work run so that the count below also covers any request posted when row 20
        // was bound; three calls means the first page, the failed page and the retry.
        await(() -> true);
        assertEquals(3, ShadowLog.getLogsForTag("travel").stream()
                .filter(l -> l.msg.equals("getStreetDataByCity")).count());

        tabs.getTabAt(2).select();
        await(() -> items().size() == 7);
        assertEquals("西湖", items().get(0).getName());
        assertEquals("宋城", items().get(6).getName());

        // 西安's answer is queued when 北京 is chosen: only 北京's items show.
        tabs.getTabAt(3).select();
        long end = System.currentTimeMillis() + 15000;
        // Spins until the main looper has work queued, for at most 15 seconds, so the switch to
        // tab 1 happens before that queued work runs.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        tabs.getTabAt(1).select();
        await(() -> items().size() == 8 && "故宫".equals(items().get(0).getName()));
    }

    @Test
    public void failedCityListShowsMessage() {
        BackendServer.setDown(true);
        Robolectric.buildActivity(NewArActivity.class).setup();
        await(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itemsOpenSceneAndLive() {
        await(() -> items().size() == 20);
        Intent i = click(rv, 0);
        assertEquals("故宫", i.getStringExtra("name"));
        BaiduSreetActivity b = open(i);
        assertEquals("故宫", ((TextView) b.findViewById(R.id.tv_title)).getText());
        // The WebView is the first child of the webview container, not the container itself.
        WebView w = (WebView) ((ViewGroup) b.findViewById(R.id.webview)).getChildAt(0);
        await(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<h1>故宫</h1>"));
        b.findViewById(R.id.iv_back).performClick();
        assertTrue(b.isFinishing());

        RecyclerView live = a.findViewById(R.id.rv_new_ar_live);
        await(() -> live.getAdapter().getItemCount() == 2);
        i = click(live, 0);
        assertEquals(ShowLiveActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("url").endsWith("/live/17.m3u8"));
        a.findViewById(R.id.tv_find_all_live).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        await(() -> true); // ButterKnife's click debounce lets one click through per looper turn
        a.findViewById(R.id.iv_back).performClick();
        await(a::isFinishing);
    }
}
