/*
 * Drives MainActivity in Robolectric against the backend set up by AppTestSupport. Tab checks read
 * the hidden flags of the fragments tagged "home", "travel" and "mine"; the AR check passes
 * through a login dialog and then a real registered login; the channel check rewrites the
 * package's UMENG_CHANNEL meta-data before building a second activity. Each test builds a fresh
 * activity through main().
 */
package com.sytalia.travel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.sytalia.travel.ui.activity.login.LoginActivity;
import com.sytalia.travel.ui.activity.map.NewArActivity;
import com.sytalia.travel.ui.fragment.NewArFragment;
import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestSupport {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * fragments and views exist.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The flags come in the order home, travel, mine; each tagged fragment must already be added,
     * or the lookup returns null.
     */
    private static boolean[] hidden(FragmentManager fm) {
        return new boolean[]{fm.findFragmentByTag("home").isHidden(),
                fm.findFragmentByTag("travel").isHidden(), fm.findFragmentByTag("mine").isHidden()};
    }

    @Test
    public void radioButtonsSwitchTabsAndFailedBannerHides() {
        // Ads are switched on with a banner id so the banner is tried; the last assertion expects
        // rl_ad GONE once that load fails in the test environment.
        SPUtils.setParam("isAd", "1");
        SPUtils.setParam("adBannerAd", "b1");
        MainActivity a = main();
        FragmentManager fm = a.getSupportFragmentManager();
        assertArrayEquals(new boolean[]{false, true, true}, hidden(fm));
        a.findViewById(R.id.rb_main_ar).performClick();
        // The switch is a fragment transaction that may run later, so await idles the looper until
        // the target tab shows before all three flags are compared.
        await(() -> !fm.findFragmentByTag("travel").isHidden());
        assertArrayEquals(new boolean[]{true, false, true}, hidden(fm));
        a.findViewById(R.id.rb_main_wo).performClick();
        await(() -> !fm.findFragmentByTag("mine").isHidden());
        assertArrayEquals(new boolean[]{true, true, false}, hidden(fm));
        a.findViewById(R.id.rb_main_location).performClick();
        await(() -> !fm.findFragmentByTag("home").isHidden());
        assertArrayEquals(new boolean[]{false, true, true}, hidden(fm));
        assertEquals(View.GONE, a.findViewById(R.id.rl_ad).getVisibility());
    }

    @Test
    public void arButtonAsksLoginThenOpensArScreen() {
        MainActivity a = main();
        // With nobody signed in the AR button shows a dialog; confirming it starts LoginActivity
        // and closes the dialog.
        a.findViewById(R.id.rv_go_ar).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_comfirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(d.isShowing());

        // loggedInUser registers and logs in a new user, so the second tap starts NewArActivity
        // directly, which shadowOf(a) yields as the next started activity.
        loggedInUser();
        a.findViewById(R.id.rv_go_ar).performClick();
        NewArActivity ar = open(shadowOf(a).getNextStartedActivity());
        // From this launch the AR screen hides cv_main and holds a NewArFragment in R.id.content.
        assertEquals(View.GONE, ar.findViewById(R.id.cv_main).getVisibility());
        assertTrue(ar.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NewArFragment);
    }

    @Test
    public void liveTabOnlyOnLiveChannel() {
        // With the default channel value the home fragment has two tabs.
        assertEquals(2, tabs(main()).getTabCount());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getInternalMutablePackageInfo edits the package info in place, so the next main() sees
        // "xliveOpen" as its channel and adds a third tab.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "xliveOpen");
        TabLayout t = tabs(main());
        assertEquals(3, t.getTabCount());
        // The three titles are joined so one assertion checks both the labels and their order.
        assertEquals("全球景区国内景区景区直播",
                "" + t.getTabAt(0).getText() + t.getTabAt(1).getText() + t.getTabAt(2).getText());
    }

    private static TabLayout tabs(MainActivity a) {
        // The TabLayout lives in the home fragment's view, so that fragment must be attached with
        // its view created.
        return a.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.tl_home_travel);
    }
}
