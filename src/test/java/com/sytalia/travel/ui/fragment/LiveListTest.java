/*
 * Checks LiveActivity's live list: a two-column grid of eight items, where tapping the second
 * opens ShowLiveActivity with that item's title and a stream URL built from the travel.base_url
 * system property.
 */
package com.sytalia.travel.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.R;
import com.sytalia.travel.ui.activity.map.LiveActivity;
import com.sytalia.travel.ui.activity.map.ShowLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveListTest extends AppTestSupport {

    @Test
    public void liveGridOpensPlayer() {
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_ar);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Waits for all eight items and for a bound holder at position 1, since the click needs a
        // view there.
        await(() -> rv.getAdapter().getItemCount() == 8 && rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShowLiveActivity s = open(shadowOf(a).getNextStartedActivity());
        assertEquals("景山公园直播", ((TextView) s.findViewById(R.id.tv_title)).getText());
        assertEquals(System.getProperty("travel.base_url") + "/live/12.m3u8",
                shadowOf((VideoView) s.findViewById(R.id.video_view)).getVideoURIString());
    }
}
