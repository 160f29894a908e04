/*
 * Walks the mine tab of MainActivity through a login and a logout. While no one is logged in, the
 * user-name view shows 点击登录 and the logout view stays hidden. It shows the user's name after
 * loggedInUser(), then goes back to the prompt on logout, with APPConfig's name cleared to empty.
 */
package com.sytalia.travel.ui.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.MainActivity;
import com.sytalia.travel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineFragmentTest extends AppTestSupport {

    @Test
    public void loginShowsNameAndLogoutClearsIt() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.rb_main_wo).performClick();
        // The fragment is found by its tag, mine, after the tab click; requireView throws if the
        // fragment has no view yet.
        View mine = a.getSupportFragmentManager().findFragmentByTag("mine").requireView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        View logout = mine.findViewById(R.id.tv_logout);
        await(name::isShown);
        assertEquals("点击登录", name.getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
        String user = loggedInUser();
        await(() -> user.equals(name.getText().toString()));
        logout.performClick();
        await(() -> "点击登录".equals(name.getText().toString()));
        assertEquals("", APPConfig.getUserName());
        assertEquals(View.GONE, logout.getVisibility());
        c.destroy();
    }
}
