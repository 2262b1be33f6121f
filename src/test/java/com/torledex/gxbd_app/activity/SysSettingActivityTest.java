/*
 * Exercises the system settings screen: the version check, which shows an update dialog or a
 * toast, the download started through DownloadManager, the rows that start about, agreement and
 * cancellation screens, and logout. checkVersion is shared by the two version tests and resets the
 * toast record first, so a toast from an earlier check cannot end its wait. The installed version
 * is changed in the device's package info, letting one server reply test both the up-to-date and
 * the outdated case.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.ZxApplyActivity;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Version check and update download, about, agreements, cancellation and logout. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingActivityTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Taps 检查更新 and waits for the reply (the update dialog or a toast). */
    private static void checkVersion(SysSettingActivity a) {
        ShadowToast.reset();
        tap(a.findViewById(R.id.check_version_rl));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsButtonStartsTheDownload() throws Exception {
        loginNewUser();
        try (ActivityController<SysSettingActivity> c = Robolectric.buildActivity(SysSettingActivity.class).setup()) {
            SysSettingActivity a = c.get();
            // The label is shown before any check, from the installed version.
            assertEquals("V1.0.0", ((TextView) a.findViewById(R.id.verson_tv)).getText().toString());
            checkVersion(a);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The title names the version offered, 1.1.0, which is newer than the installed 1.0.0.
            assertEquals("发现新版本1.1.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            tap(dialog.findViewById(R.id.btn_ok));
            // The dialog's button closes it and starts the download at once.
            assertFalse(dialog.isShowing());
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // One tap enqueues exactly one download.
            assertEquals(1, shadowOf(dm).getRequestCount());
            // The download URI is built on the server's base URL, so it follows wherever
            // server.url() points.
            assertEquals(server.url() + "/download/update.apk",
                    shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        }
    }

    /**
     * The stand-in always reports 1.1.0: the installed version is set on the device. The same
     * version is up to date; 1.0.10 is older segment by segment, though "1010" is more than "110".
     */
    @Test
    public void versionsCompareSegmentBySegment() throws Exception {
        loginNewUser();
        // The activity reads this package info on each check, so changing versionName affects the
        // next check without rebuilding the activity.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "1.1.0";
        try (ActivityController<SysSettingActivity> c = Robolectric.buildActivity(SysSettingActivity.class).setup()) {
            checkVersion(c.get());
            // Equal versions, 1.1.0 against 1.1.0, count as up to date.
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
            // Segments 1,0,10 against 1,1,0: the first are equal, the second gives 0 < 1, so the
            // offer appears and the third segment is never reached.
            installed.versionName = "1.0.10";
            checkVersion(c.get());
            assertEquals("发现新版本1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void rowsOpenAboutTheAgreementsAndCancellation() throws Exception {
        loginNewUser();
        try (ActivityController<SysSettingActivity> c = Robolectric.buildActivity(SysSettingActivity.class).setup()) {
            SysSettingActivity a = c.get();
            // getNextStartedActivity also removes the intent it returns, so each later check sees
            // the intent of the next tap.
            tap(a.findViewById(R.id.about_us_rl));
            assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            tap(a.findViewById(R.id.yszc_rl));
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("隐私政策", web.getStringExtra("title"));
            // The URLs are compared with the Constant values, not fetched.
            assertEquals(Constant.PRIVACY_AGREEMENT, web.getStringExtra("url"));
            tap(a.findViewById(R.id.yhfwxy_rl));
            web = shadowOf(a).getNextStartedActivity();
            assertEquals("服务条款", web.getStringExtra("title"));
            assertEquals(Constant.USER_AGREEMENT, web.getStringExtra("url"));
            tap(a.findViewById(R.id.zhu_xiao_rl));
            assertEquals(ZxApplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(app, "sessionid", "");
        // A profile is seeded so the test can see logout clear it.
        PreferencesUtils.putString(app, "user_info", "{\"code\":\"0\",\"data\":{\"nick\":\"读者\"}}");
        try (ActivityController<SysSettingActivity> c = Robolectric.buildActivity(SysSettingActivity.class).setup()) {
            SysSettingActivity a = c.get();
            tap(a.findViewById(R.id.logout_btn));
            idleUntil(a::isFinishing);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // The default x shows the keys were set to empty strings, not removed.
            assertEquals("", PreferencesUtils.getString(app, "sessionid", "x"));
            assertEquals("", PreferencesUtils.getString(app, "user_info", "x"));
            // The old token now gets -3, so logout ended the session on the server, not only on
            // the device.
            assertEquals("-3", call("GET", "/a/u/user/detail", token, "").get("code").getAsString());
        }
    }
}
