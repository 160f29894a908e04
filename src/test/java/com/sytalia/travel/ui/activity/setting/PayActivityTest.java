/*
 * Exercises PayActivity against the Alipay and WeChat stubs and BackendServer. Logged out, the
 * screen hands off to LoginActivity; logged in, it lists products and creates orders on the
 * confirm button. pay() clicks confirm, waits for PayViewModel's createOrderLiveData to hold a new
 * value, then sets that order's status on the backend so that the screen's follow-up shows the
 * matching toast or ends in VIP. The Alipay stub result is switched to 9000 only inside a try
 * block, and the finally block sets it back to 6001 for other tests.
 */
package com.sytalia.travel.ui.activity.setting;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.sytalia.travel.APPConfig;
import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.R;
import com.sytalia.travel.ui.activity.login.LoginActivity;
import com.sytalia.travel.ui.viewmodel.PayViewModel;
import com.sytalia.travel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class PayActivityTest extends AppTestSupport {

    @Test
    public void loggedOutGoesToLogin() {
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void alipayCancelledRefundedClosedPaid() {
        loggedInUser();
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        PayActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Three products are expected, and the prompt must equal entry 0 of the tv_pay_prompt
        // array.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(a.getResources().getStringArray(R.array.tv_pay_prompt)[0],
                ((TextView) a.findViewById(R.id.tv_pay_prompt)).getText().toString());
        // Alipay still gives its default 6001 result here, and the expected toast is 用户取消.
        pay(a, 0, "用户取消");
        PayTask.setResultStatus("9000");
        try {
            // With 9000 the outcome follows the order status: 3 and 4 give the refunded and closed
            // toasts without VIP, while 2 gives no toast and finishes the screen with VIP.
            pay(a, 3, "交易已退款");
            pay(a, 4, "交易已关闭");
            assertFalse(APPConfig.isVip());
            pay(a, 2, null);
            await(a::isFinishing);
            assertTrue(APPConfig.isVip());
        } finally {
            PayTask.setResultStatus("6001");
            c.destroy();
        }
    }

    @Test
    public void wechatSuccessPollsOrder() {
        loggedInUser();
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        PayActivity a = c.get();
        await(() -> ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        pay(a, 2, "用户取消");
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        wx.get().onResp(resp);
        assertTrue(wx.get().isFinishing());
        // Lets one second of wall time pass to show that the cancelled response (errCode -2)
        // leaves PayActivity open.
        long t = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > t);
        assertFalse(a.isFinishing());
        // With the backend down, a success response (errCode 0) gets a 503 toast and the screen
        // stays open; once the backend is up, the same response finishes it and grants VIP.
        BackendServer.setDown(true);
        resp.errCode = 0;
        wx.get().onResp(resp);
        await(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        BackendServer.setDown(false);
        wx.get().onResp(resp);
        await(a::isFinishing);
        assertTrue(APPConfig.isVip());
        wx.destroy();
        c.destroy();
    }

    @Test
    public void confirmWithoutProductsDoesNothing() {
        loggedInUser();
        BackendServer.setDown(true);
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        await(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
        c.get().findViewById(R.id.tv_comfirm).performClick();
        // With no products loaded, the confirm click creates no order, so the live data stays
        // null.
        assertNull(new ViewModelProvider(c.get()).get(PayViewModel.class).createOrderLiveData.getValue());
        c.destroy();
    }

    /** Clicks pay; marks the new order with the status and waits for the toast, if any. */
    private static void pay(PayActivity a, int status, String toast) {
        PayViewModel vm = new ViewModelProvider(a).get(PayViewModel.class);
        Object old = vm.createOrderLiveData.getValue();
        a.findViewById(R.id.tv_comfirm).performClick();
        // Compared by reference: any new response object counts, even one equal to the old.
        await(() -> vm.createOrderLiveData.getValue() != old);
        // The order id arrives as a string and is parsed for the backend call; a non-numeric id
        // would throw NumberFormatException.
        long id = Long.parseLong(vm.createOrderLiveData.getValue().getData().getOrderVo().getId());
        BackendServer.setOrderStatus(id, status);
        if (toast != null) {
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
