/*
 * Drives the login screen through registration. Each test reaches LoginActivity through
 * JumpUtils.goLogin, fills the username and password fields by id and clicks register. It then
 * expects either a toast or the activity finishing with APPConfig reporting the new name. The
 * helpers share the login field, so openLogin must run before set, click or registersAndLogsIn.
 * One test turns on the verification-code path through a BackendServer setting and SPUtils, and
 * puts the server setting back to 0 in a finally block so later tests see it off.
 */
package com.sytalia.travel.ui.activity.login;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.R;
import com.sytalia.travel.utils.JumpUtils;
import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class LoginActivityTest extends AppTestSupport {

    private LoginActivity login;

    private void openLogin() {
        JumpUtils.goLogin();
        login = open(nextStarted());
    }

    private void set(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void click(int id, String toast) {
        login.findViewById(id).performClick();
        // The toast must match the given text exactly; any other message leaves this wait
        // unsatisfied.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void registersAndLogsIn(String name) {
        login.findViewById(R.id.tv_register).performClick();
        await(login::isFinishing);
        assertEquals(name, APPConfig.getUserName());
    }

    @Test
    public void registerThenLogin() {
        openLogin();
        // Without the verification settings the test expects the code field to be hidden.
        assertEquals(View.GONE, login.findViewById(R.id.et_code).getVisibility());
        click(R.id.tv_register, "用户名和密码不能为空");
        // The System.nanoTime suffix gives a different username on each call.
        String name = "l" + System.nanoTime();
        set(R.id.et_username, name);
        set(R.id.et_password, "pw1");
        registersAndLogsIn(name);
    }

    @Test
    public void registerWithCode() {
        BackendServer.setSetting("isVerification", "1");
        SPUtils.setParam("isShowVerification", true);
        try {
            openLogin();
            assertEquals(View.VISIBLE, login.findViewById(R.id.et_code).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.tv_send_code).getVisibility());
            String name = "v" + System.nanoTime();
            set(R.id.et_username, name);
            set(R.id.et_password, "pw1");
            click(R.id.tv_send_code, "验证码已发送");
            set(R.id.et_code, "x");
            click(R.id.tv_register, "验证码错误");
            set(R.id.et_code, BackendServer.lastCode(name));
            registersAndLogsIn(name);
        } finally {
            BackendServer.setSetting("isVerification", "0");
        }
    }
}
