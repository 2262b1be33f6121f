/*
 * Drives registration through four screens, each built from the intent the previous one started:
 * the login screen's register link, the agreement screen, the mobile and code screen, and the
 * nickname and password screen. The agreement screen's intent is read before its controller closes
 * and kept in next, because the register screen is built only after that. The end checks that
 * earlier screens closed and that the server holds the new nick and password.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen through the agreement, mobile and code, name and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registersThroughAllStepsAndClosesTheEarlierScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A fresh mobile is used without loginNewUser, so the registration itself must create the
        // user.
        String mobile = newMobile();
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            tap(login.get().registerTv);
            Intent next;
            try (ActivityController<RegisterAgreeActivity> agree = Robolectric.buildActivity(RegisterAgreeActivity.class,
                    shadowOf(login.get()).getNextStartedActivity()).setup()) {
                // The bar holding agreeBtn must be visible when the agreement is reached from the
                // register link.
                assertEquals(View.VISIBLE, agree.get().bottomLl.getVisibility());
                tap(agree.get().agreeBtn);
                // Agreeing finishes this screen as well as starting the register screen read on
                // the next line.
                assertTrue(agree.get().isFinishing());
                next = shadowOf(agree.get()).getNextStartedActivity();
            }
            try (ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, next).setup()) {
                RegisterActivity step1 = register.get();
                step1.etMobile.setText(mobile);
                tap(step1.codeBtn);
                // Waiting for the sent toast makes sure a code exists before lastCode reads it.
                idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
                step1.etCode.setText(server.lastCode(mobile));
                tap(step1.nextBtn);
                try (ActivityController<RegisterPwdActivity> pwd = Robolectric.buildActivity(RegisterPwdActivity.class,
                        shadowOf(step1).getNextStartedActivity()).setup()) {
                    RegisterPwdActivity step2 = pwd.get();
                    step2.etNick.setText("新读者");
                    step2.etPwd.setText("abc123");
                    // abc124 differs from abc123 in one character; the mismatch is checked
                    // locally, its toast read without waiting.
                    step2.etPwdRe.setText("abc124");
                    tap(step2.registerBtn);
                    assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
                    step2.etPwdRe.setText("abc123");
                    tap(step2.registerBtn);
                    // Success finishes the password screen, and below it the earlier screens too.
                    idleUntil(step2::isFinishing);
                    assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

                    assertEquals(MainActivity.class.getName(),
                            shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
                    assertTrue(step1.isFinishing());
                    assertTrue(login.get().isFinishing());
                    // The token left by registration is used to read back the saved nick.
                    String token = PreferencesUtils.getString(app, "sessionid", "");
                    assertEquals("新读者", call("GET", "/a/u/user/detail", token, "")
                            .getAsJsonObject("data").get("nick").getAsString());
                    // A direct login with the new password, outside the screens, confirms the
                    // password was stored.
                    assertEquals("0", call("POST", "/a/login", "", "mobile=" + mobile + "&pwd=abc123")
                            .get("code").getAsString());
                }
            }
        }
    }
}
