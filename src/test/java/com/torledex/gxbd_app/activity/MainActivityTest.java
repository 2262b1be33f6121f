/*
 * Checks MainActivity's tab host and its handling of an ended session. Tabs are fragments found by
 * the tags tab0 to tab3 and switched by hiding and showing, so the mine fragment keeps one view
 * and must refresh itself when shown again. The second test seeds a token the server does not
 * accept, so a request answers -3, and checks that the reaction reaches another activity too.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's four tabs; a -3 reply ends the session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsShowOneFragmentEachRefreshingItAndFindbookReturnsHome() throws Exception {
        loginNewUser();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            FragmentManager fm = main.getSupportFragmentManager();
            // The mine fragment's name_tv is kept and polled across tab switches, which works
            // because hidden fragments keep their views.
            TextView name = fm.findFragmentByTag("tab3").getView().findViewById(R.id.name_tv);
            // 读者 is the nick the new user starts with; seeing it means the profile request has
            // returned.
            idleUntil(() -> "读者".equals(name.getText().toString()));
            assertFalse(fm.findFragmentByTag("tab0").isHidden());

            // shown again, the mine tab fetches the profile changed meanwhile (onHiddenChanged)
            call("PUT", "/a/u/user/detail", PreferencesUtils.getString(app, "sessionid", ""), "nick=" + enc("改名"));
            tap(main.mineTv);
            assertTrue(fm.findFragmentByTag("tab0").isHidden());
            assertFalse(fm.findFragmentByTag("tab3").isHidden());
            idleUntil(() -> "改名".equals(name.getText().toString()));

            tap(main.shelfTv);
            assertFalse(fm.findFragmentByTag("tab1").isHidden());
            View empty = fm.findFragmentByTag("tab1").getView().findViewById(R.id.empty_ll);
            // A new user's shelf is empty, so the placeholder appears once the shelf request
            // returns.
            idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            // Tapping the placeholder switches back to the home tab, tab0.
            tap(empty);
            assertFalse(fm.findFragmentByTag("tab0").isHidden());
            assertTrue(fm.findFragmentByTag("tab1").isHidden());
        }
    }

    @Test
    public void aMinusThreeReplyClosesEveryScreenClearsTheSessionAndOpensLogin() {
        // A token the server does not accept makes the main screen's requests answer -3.
        PreferencesUtils.putString(app, "sessionid", "no-such-token");
        // A profile is seeded so the mine tab has something to show and the test can see it
        // cleared.
        PreferencesUtils.putString(app, "user_info", "{\"data\":{\"nick\":\"读者\",\"img\":\"\",\"vipLine\":\"\"}}");
        // FindPwdActivity is opened first as an unrelated screen; its finishing shows the -3
        // handling closes other activities, not only the one whose request failed.
        try (ActivityController<FindPwdActivity> below = Robolectric.buildActivity(FindPwdActivity.class).setup();
             ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idleUntil(main.get()::isFinishing);
            assertTrue(below.get().isFinishing());
            // The null default shows the keys were set to empty strings, not removed.
            assertEquals("", PreferencesUtils.getString(app, "sessionid", null));
            assertEquals("", PreferencesUtils.getString(app, "user_info", null));
            Intent started = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
            // The flags are masked so other flags on the intent do not affect the check.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
