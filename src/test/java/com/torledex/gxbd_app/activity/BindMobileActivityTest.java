/*
 * Drives the WeChat path from the login screen through two screens. The login screen's WeChat link
 * starts BindMobileActivity, which takes a fresh mobile and the code the server last sent to it;
 * RegisterPwdActivity then sets the nickname and password. Each next screen is built from the
 * intent the previous one started. The test passes when registration finishes its screen and
 * starts MainActivity, the bind screen is finishing, and the server accepts a login with the new
 * password.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torledex.gxbd_app.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The WeChat link on the login screen binds a mobile and ends in a new account. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest extends AppTestBase {

    @Test
    public void weChatLinkBindsAMobileIntoANewAccount() throws Exception {
        String mobile = newMobile();
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            tap(login.get().wxLoginTv);
            try (ActivityController<BindMobileActivity> bind = Robolectric.buildActivity(BindMobileActivity.class,
                    shadowOf(login.get()).getNextStartedActivity()).setup()) {
                BindMobileActivity step1 = bind.get();
                step1.etMobile.setText(mobile);
                tap(step1.codeBtn);
                // Waiting for the toast ensures the server has handled the send request before its
                // code is read.
                idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
                step1.etCode.setText(server.lastCode(mobile));
                tap(step1.nextBtn);
                try (ActivityController<RegisterPwdActivity> pwd = Robolectric.buildActivity(RegisterPwdActivity.class,
                        shadowOf(step1).getNextStartedActivity()).setup()) {
                    RegisterPwdActivity step2 = pwd.get();
                    step2.etNick.setText("微信读者");
                    step2.etPwd.setText("wx1234");
                    step2.etPwdRe.setText("wx1234");
                    tap(step2.registerBtn);
                    idleUntil(step2::isFinishing);
                    assertEquals(MainActivity.class.getName(),
                            shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
                    assertTrue(step1.isFinishing());
                    // A code of "0" from /a/login shows that the account exists with the password
                    // chosen on the second screen.
                    assertEquals("0", call("POST", "/a/login", "", "mobile=" + mobile + "&pwd=wx1234")
                            .get("code").getAsString());
                }
            }
        }
    }
}
