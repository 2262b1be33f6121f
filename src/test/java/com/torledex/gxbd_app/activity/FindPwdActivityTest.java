/*
 * Walks a password reset end to end through the real screens: the login screen's forget link
 * starts FindPwdActivity, whose mobile and code step starts FindPwdOkActivity. Each next screen is
 * built from the intent its predecessor started, read with getNextStartedActivity. The login
 * activity stays alive across the nested controllers, so after the reset the same screen first
 * tries the old password and then the new one.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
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

/** Reset the password by mobile and code; then the new password logs in and the old one not. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest extends AppTestBase {

    @Test
    public void resetPasswordClosesBothScreensAndOnlyTheNewPasswordLogsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String mobile = loginNewUser();
        // The user is made through the helper, but the test then works logged out, as a user who
        // forgot the password would.
        PreferencesUtils.putString(app, "sessionid", "");
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            tap(login.forgetPwdTv);
            try (ActivityController<FindPwdActivity> find = Robolectric.buildActivity(FindPwdActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup()) {
                FindPwdActivity step1 = find.get();
                step1.etMobile.setText(mobile);
                tap(step1.codeBtn);
                // The code request is asynchronous; waiting for its success toast makes sure the
                // server has issued a code before lastCode reads it.
                idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
                // lastCode reads back the code the server issued for this mobile, in place of
                // reading an SMS.
                step1.etCode.setText(server.lastCode(mobile));
                tap(step1.nextBtn);
                try (ActivityController<FindPwdOkActivity> ok = Robolectric.buildActivity(FindPwdOkActivity.class,
                        shadowOf(step1).getNextStartedActivity()).setup()) {
                    FindPwdOkActivity step2 = ok.get();
                    step2.etPwd.setText("new456");
                    step2.etPwdRe.setText("new456");
                    tap(step2.registerBtn);
                    // Saving the new password finishes this second screen, and the check below
                    // shows it also finished the first reset screen.
                    idleUntil(step2::isFinishing);
                    assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
                    assertTrue(step1.isFinishing());
                }
            }

            login.etMobile.setText(mobile);
            login.etPwd.setText("123456");
            // The agreement tick must be set, or the login button refuses before anything else
            // happens.
            tap(login.agreeImg);
            tap(login.loginBtn);
            // 123456 is the password the helper's user logs in with elsewhere; its refusal here
            // shows the reset replaced it.
            idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
            login.etPwd.setText("new456");
            tap(login.loginBtn);
            // A successful login finishes the login screen and starts MainActivity.
            idleUntil(login::isFinishing);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
