/*
 * Starts the app's screens from the application context; start adds FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when an activity is started from a context that is not an Activity.
 */
package com.sytalia.travel.utils;

import android.content.Intent;

import com.sytalia.travel.App;
import com.sytalia.travel.MainActivity;
import com.sytalia.travel.ui.activity.login.LoginActivity;
import com.sytalia.travel.ui.activity.setting.WebActivity;

/**
 * Opens the app's screens from the application context.
 */
public class JumpUtils {

    public static void goMain() {
        start(new Intent(App.getContext(), MainActivity.class));
    }

    public static void goLogin() {
        start(new Intent(App.getContext(), LoginActivity.class));
    }

    /**
     * type 0 is the user agreement, 1 the privacy policy.
     */
    public static void goWeb(int type, boolean isShowComfirm) {
        // The receiving screen reads the keys "type" and "isShowComfirm", spelled as written here.
        start(new Intent(App.getContext(), WebActivity.class)
                .putExtra("type", type)
                .putExtra("isShowComfirm", isShowComfirm));
    }

    /**
     * Every jump passes through here so the new-task flag is added in one place.
     */
    private static void start(Intent intent) {
        App.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
