/*
 * Drives OpenVipActivity through choosing one of the loaded plans, picking Alipay or WeChat,
 * ticking the terms, placing an order and handling the payment answer. It then checks the user's
 * vipLine through the user detail endpoint. PayTask.resultStatus and WXAPIFactory.payErrCode are
 * static fields that the tests set to choose the payment answer and restore in finally blocks. A
 * WeChat answer comes back through WXPayEntryActivity, which order runs from the Intent the app
 * started. PaymentNotice, registered only in the paid-flow test, marks each created order as paid.
 */
package com.torledex.gxbd_app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MyWebActivity;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** VIP plans, pay method, terms tick, order and payment (the billing stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest extends AppTestBase {

    /**
     * Activities started through the application context, such as the WeChat answer, are recorded
     * on this object's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits until the plan list has an adapter and a laid-out child, so taps on its rows land.
     */
    private static RecyclerView plans(OpenVipActivity a) {
        RecyclerView plans = a.findViewById(R.id.recyclerview);
        idleUntil(() -> plans.getAdapter() != null && plans.getChildCount() > 0);
        return plans;
    }

    /** Taps 立即开通 and, for WeChat, lets WXPayEntryActivity take the stand-in's answer. */
    private void order(OpenVipActivity a, boolean weChat) {
        // Clears earlier toasts so a later wait for a toast text cannot match one left by a
        // previous order.
        ShadowToast.reset();
        tap(a.findViewById(R.id.ok_btn));
        if (weChat) {
            // Peeking waits without consuming the Intent; the get on the next line then takes it.
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent answer = shadowOf(app).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            // Building and closing WXPayEntryActivity with that Intent lets it handle the payment
            // answer before control returns to the test.
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().close();
        }
    }

    /** The payment provider's notice, played by the test: it records each order the app creates as paid. */
    private static class PaymentNotice {
        /**
         * Tagged with the order endpoint, so it receives each order reply, reads data.oid from it
         * and adds that id to server.paidOrders.
         */
        @Subscriber(tag = "/a/u/order")
        private void paid(HttpRspObject reply) {
            server.paidOrders.add(JsonParser.parseString(reply.getRspBody()).getAsJsonObject()
                    .getAsJsonObject("data").get("oid").getAsInt());
        }
    }

    /**
     * vipLine is empty until the user becomes VIP; after that it is a millisecond time that the
     * caller parses as a long.
     */
    private String vipLine() throws Exception {
        return call("GET", "/a/u/user/detail", PreferencesUtils.getString(app, "sessionid", ""), "")
                .getAsJsonObject("data").get("vipLine").getAsString();
    }

    @Test
    public void unpaidOrdersShowPaymentFailureForAlipayAndWeChat() throws Exception {
        loginNewUser();
        try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
            OpenVipActivity a = c.get();
            RecyclerView plans = plans(a);
            // Three plans; the first is preselected at ¥30, and tapping the second switches the
            // price to ¥80.
            assertEquals(3, plans.getAdapter().getItemCount());
            assertEquals("¥30", a.priceTv.getText().toString());
            tap(plans.getChildAt(1));
            assertEquals("¥80", a.priceTv.getText().toString());
            tap(a.findViewById(R.id.agree_img));

            order(a, false);
            idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // A failed Alipay payment keeps the screen open, while the failed WeChat payment below
            // finishes it.
            assertFalse(a.isFinishing());

            tap(a.findViewById(R.id.wx_rl));
            order(a, true);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
        // Neither failed payment gives the user VIP.
        assertEquals("", vipLine());
    }

    @Test
    public void paidOrdersSendTheResultAndMakeTheUserVip() throws Exception {
        loginNewUser();
        // These values make both payment routes answer with success; the finally block puts back
        // the values the other tests run with.
        PayTask.resultStatus = "9000";
        WXAPIFactory.payErrCode = 0;
        PaymentNotice notice = new PaymentNotice();
        EventBus.getDefault().register(notice);
        try {
            // Alipay first, then WeChat; vipLine is read before each round, so the second round
            // checks an extension of the first.
            for (boolean weChat : new boolean[]{false, true}) {
                String before = vipLine();
                try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
                    OpenVipActivity a = c.get();
                    plans(a);
                    tap(a.findViewById(weChat ? R.id.wx_rl : R.id.zfb_rl));
                    tap(a.findViewById(R.id.agree_img));
                    order(a, weChat);
                    idleUntil(a::isFinishing);
                    assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
                }
                // The new end must lie at least 30 days after the old end, or after now for a
                // first purchase. For example, with before empty and now t, vipLine must be at
                // least t + 2,592,000,000 − 60,000 ms, a minute allowed for the time between the
                // server setting it and this read.
                long from = before.isEmpty() ? System.currentTimeMillis() : Long.parseLong(before);
                assertTrue(Long.parseLong(vipLine()) >= from + 30L * 24 * 3600 * 1000 - 60_000);
            }
        } finally {
            EventBus.getDefault().unregister(notice);
            PayTask.resultStatus = "6001";
            WXAPIFactory.payErrCode = -2;
        }
    }

    @Test
    public void aForgedPaymentSuccessLeavesTheUserWithoutVip() throws Exception {
        loginNewUser();
        // WeChat answers success, but without PaymentNotice no order is recorded as paid, so the
        // app reports 支付未完成, stays open, and grants no VIP.
        WXAPIFactory.payErrCode = 0;
        try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
            OpenVipActivity a = c.get();
            plans(a);
            tap(a.findViewById(R.id.wx_rl));
            tap(a.findViewById(R.id.agree_img));
            order(a, true);
            idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(a.isFinishing());
        } finally {
            WXAPIFactory.payErrCode = -2;
        }
        assertEquals("", vipLine());
    }

    @Test
    public void withoutAPlanOrTheTermsTickNoOrderIsMade() throws Exception {
        loginNewUser();
        try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
            OpenVipActivity a = c.get();
            plans(a);
            // A plan is preselected but the terms are unticked, so the toast asks the user to read
            // and accept the member agreement.
            tap(a.findViewById(R.id.ok_btn));
            assertEquals("开通前请阅读并同意《会员服务协议》", ShadowToast.getTextOfLatestToast());
        }
        // offline, the plans never load
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
            OpenVipActivity a = c.get();
            // The terms are ticked first, so the only remaining refusal is the missing plan.
            tap(a.findViewById(R.id.agree_img));
            tap(a.findViewById(R.id.ok_btn));
            assertEquals("请选择会员套餐", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", vipLine());
    }

    @Test
    public void vipTermsLinkOpensTheAgreement() throws Exception {
        loginNewUser();
        try (ActivityController<OpenVipActivity> c = Robolectric.buildActivity(OpenVipActivity.class).setup()) {
            OpenVipActivity a = c.get();
            TextView terms = a.findViewById(R.id.agree_tv);
            Spanned text = (Spanned) terms.getText();
            // The terms text carries a ClickableSpan; calling its onClick directly does what
            // tapping the link would.
            ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
            link.onClick(terms);
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("会员服务协议", web.getStringExtra("title"));
            assertEquals(Constant.VIP_AGREEMENT, web.getStringExtra("url"));
        }
    }
}
