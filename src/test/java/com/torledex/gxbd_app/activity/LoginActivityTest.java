/*
 * Drives LoginActivity as a user would: a user is made by loginNewUser, sessionid is blanked, and
 * the form is filled and tapped. The success path checks what the screen leaves behind, a token
 * the server accepts and cached categories. The refusal path checks that the local checks answer
 * at once and in order, and that a wrong password shown by the server keeps the screen open.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login refuses what is missing, shows the server's refusal, and on success opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rightPasswordStoresTokenLoadsCategoriesAndOpensMain() throws Exception {
        String mobile = loginNewUser();
        // Blanked so that any token read after login can only have come from this screen.
        PreferencesUtils.putString(app, "sessionid", "");
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            login.etMobile.setText(mobile);
            login.etPwd.setText("123456");
            tap(login.agreeImg);
            tap(login.loginBtn);
            idleUntil(login::isFinishing);

            String token = PreferencesUtils.getString(app, "sessionid", "");
            // Code 0 from the detail endpoint shows the stored token is one the server accepts.
            assertEquals("0", call("GET", "/a/u/user/detail", token, "").get("code").getAsString());
            // A "data" key in the cached category JSON shows the category load finished before the
            // screen closed.
            assertTrue(PreferencesUtils.getString(app, "category_data", "").contains("\"data\""));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refusesBlankFieldsAndMissingTickAndShowsTheServersRefusal() throws Exception {
        String mobile = loginNewUser();
        PreferencesUtils.putString(app, "sessionid", "");
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            // Each local check answers synchronously, so no waiting is needed; the order is
            // mobile, then password, then the agreement tick.
            tap(login.loginBtn);
            assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
            login.etMobile.setText(mobile);
            tap(login.loginBtn);
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
            // 654321 is not the password 123456 that logs this user in, so once the local checks
            // pass the server refuses it.
            login.etPwd.setText("654321");
            tap(login.loginBtn);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请您先阅读和同意"));

            tap(login.agreeImg);
            tap(login.loginBtn);
            idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // A refused login keeps the screen open and stores no token, which the blanking at the
            // start lets this line check.
            assertFalse(login.isFinishing());
            assertEquals("", PreferencesUtils.getString(app, "sessionid", ""));
        }
    }
}
