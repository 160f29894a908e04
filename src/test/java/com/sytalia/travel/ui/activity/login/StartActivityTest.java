/*
 * Checks what StartActivity does at launch: the first-run agreement dialog, logging in again from
 * saved credentials, and asking for the configuration again after a network failure. Each test
 * builds a fresh activity through start() and reads the next started intent to see that
 * MainActivity follows. State is carried between launches only through SPUtils entries such as
 * first_enter, token and userpassword, and through BackendServer's down flag.
 */
package com.sytalia.travel.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.MainActivity;
import com.sytalia.travel.R;
import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

public class StartActivityTest extends AppTestSupport {

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void firstRunAgreement() {
        StartActivity refused = start();
        // Cancel on the first-run dialog is expected to finish the activity; the second start()
        // below then shows the agreement dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());

        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString().contains("《用户协议》"));
        dialog.findViewById(R.id.tv_comfirm).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming is what stores first_enter as false, read here with true as the default.
        assertFalse((Boolean) SPUtils.getParam("first_enter", true));
    }

    @Test
    public void savedCredentialsLogIn() {
        SPUtils.setParam("first_enter", false);
        loggedInUser();
        String token = (String) SPUtils.getParam("token", "");
        start();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A changed token shows that a fresh login ran, not just reuse of the stored value.
        assertNotEquals(token, SPUtils.getParam("token", ""));

        SPUtils.setParam("userpassword", "wrong");
        start();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Even after the wrong-password toast, MainActivity is still expected to start.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedConfigIsAskedAgain() {
        SPUtils.setParam("first_enter", false);
        BackendServer.setDown(true);
        start();
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.setDown(false);
        // Advances the main looper by three seconds so the delayed request can run now that the
        // backend is reachable again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
