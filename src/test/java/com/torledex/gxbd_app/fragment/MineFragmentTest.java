package com.torledex.gxbd_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.FeedBackActivity;
import com.torledex.gxbd_app.activity.MainActivity;
import com.torledex.gxbd_app.activity.SysSettingActivity;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.activity.user.ReceiptActivity;
import com.torledex.gxbd_app.activity.user.UserInfoActivity;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mine tab shows the profile and VIP state, and its rows open the mine screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileFromTheServer() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        call("PUT", "/a/u/user/detail", token, "nick=" + enc("王维") + "&unit=" + enc("辋川书院"));
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            tap(a.findViewById(R.id.mine_tv));
            idleUntil(() -> text(a, R.id.name_tv).equals("王维"));
            assertEquals("辋川书院", text(a, R.id.unit_tv));
            assertEquals("非会员", text(a, R.id.auth_status_tv));
            assertEquals("暂未开通", text(a, R.id.search_date_tv));
            assertTrue(PreferencesUtils.getString(a, "user_info", "").contains("王维"));
        }
    }

    @Test
    public void rowsOpenTheMineScreens() throws Exception {
        loginNewUser();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            tap(a.findViewById(R.id.mine_tv));
            int[] rows = {R.id.userinfo_rl, R.id.month_card_tv, R.id.receipt_info_tv, R.id.feedback_tv, R.id.sys_setting_tv};
            Class<?>[] screens = {UserInfoActivity.class, OpenVipActivity.class, ReceiptActivity.class,
                    FeedBackActivity.class, SysSettingActivity.class};
            for (int i = 0; i < rows.length; i++) {
                tap(a.findViewById(rows[i]));
                assertEquals(screens[i].getName(),
                        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** Logged out, the tab draws the stored profile: active, expired and permanent VIP. */
    @Test
    public void vipStateFollowsTheVipLine() {
        String[][] cases = { // noon UTC, so the same date in any time zone
                {"4102488000000", "VIP会员", "2100-01-01"},
                {"1592222400000", "会员过期", "2020-06-15"},
                {"4758796800001", "VIP会员", "永久"},
        };
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            for (String[] k : cases) {
                PreferencesUtils.putString(a, "user_info",
                        "{\"code\":\"0\",\"message\":\"\",\"data\":{\"nick\":\"读者\",\"vipLine\":\"" + k[0] + "\"}}");
                tap(a.findViewById(R.id.home_tv));
                tap(a.findViewById(R.id.mine_tv));
                assertEquals(k[1], text(a, R.id.auth_status_tv));
                assertEquals(k[2], text(a, R.id.search_date_tv));
            }
        }
    }
}
