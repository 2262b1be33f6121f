/*
 * Drives ReceiptActivity under Robolectric. Fields are filled by setting their EditTexts, the type
 * and title pickers are answered through pick, and save taps the OK button and reads back the
 * latest toast. Each test logs in a fresh user first. The saving tests then read the stored
 * invoice from the /a/u/receipt endpoint, using the session token kept in preferences, to check
 * what the screen sent. pick is static and package-visible, so UserInfoActivityTest reuses it for
 * its own pickers.
 */
package com.torledex.gxbd_app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invoice details, their type and title rows, required fields and save. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest extends AppTestBase {

    /** In the picker dialog just shown, chooses the given position in each list, then 确定. */
    static void pick(int... positions) {
        // The most recent dialog is taken as the picker, and the assertion fails early if the
        // preceding tap opened none.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The layout is assumed to be: the content's first child is the picker root, its child 0
        // is a header bar, and its child 1 holds one ListView per column, in order.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup lists = (ViewGroup) root.getChildAt(1);
        // Position i goes to the i-th list. For example, pick(2, 1, 0) clicks the third item of
        // the first list, the second of the second and the first of the third. Lists beyond the
        // positions given are left as they are.
        for (int i = 0; i < positions.length; i++) {
            ((ListView) lists.getChildAt(i)).performItemClick(null, positions[i], positions[i]);
        }
        // Child 2 of the header bar is taken as the 确定 button, and it is tapped only after every
        // list has been clicked, so all choices are committed together.
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    private static void type(ReceiptActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps 保存 and returns the toast it shows. */
    private static String save(ReceiptActivity a) {
        // The latest toast may be one left from an earlier step if this tap raised none, so the
        // tests that expect success also wait for the activity to finish.
        tap(a.findViewById(R.id.ok_btn));
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean shown(ReceiptActivity a, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static JsonObject stored() throws Exception {
        // Reads the saved invoice back as the logged-in user, with the session id that login
        // stored under sessionid.
        return call("GET", "/a/u/receipt", PreferencesUtils.getString(RuntimeEnvironment.getApplication(),
                "sessionid", ""), "").getAsJsonObject("data");
    }

    @Test
    public void savesThePersonalInvoiceDetails() throws Exception {
        loginNewUser();
        // setup takes the activity through create, start and resume, and closing the controller at
        // the end of the try ends the activity before the stored record is read.
        try (ActivityController<ReceiptActivity> c = Robolectric.buildActivity(ReceiptActivity.class).setup()) {
            ReceiptActivity a = c.get();
            type(a, R.id.grmc_et, "张载");
            type(a, R.id.sprsj_et, "13912345678");
            type(a, R.id.spryx_et, "zz@example.com");
            // Only the fields of the default personal title are filled, since nothing else is
            // required in that case.
            save(a);
            // Saving is asynchronous and the activity finishes once the reply arrives, so the
            // success toast is checked only after that.
            idleUntil(a::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        JsonObject r = stored();
        // With nothing picked, the defaults are stored as type 1 and title 1.
        assertEquals("1", r.get("type").getAsString());
        assertEquals("1", r.get("title").getAsString());
        // The name and phone are packed into the content and info strings, so they are checked by
        // substring.
        assertTrue(r.get("content").getAsString().contains("张载"));
        assertTrue(r.get("info").getAsString().contains("13912345678"));
    }

    @Test
    public void rowsFollowTypeAndTitleAndTheirFieldsAreRequired() throws Exception {
        loginNewUser();
        try (ActivityController<ReceiptActivity> c = Robolectric.buildActivity(ReceiptActivity.class).setup()) {
            ReceiptActivity a = c.get();
            // With the defaults, only the personal-name row shows, and the first missing field
            // reported is that name.
            assertTrue(shown(a, R.id.grmc_rl) && !shown(a, R.id.ptfa_dw_ll) && !shown(a, R.id.zzzyfp_ll));
            assertEquals("请填写个人名称", save(a));

            tap(a.findViewById(R.id.fptt_tv));
            // Picking the second title swaps the personal row for the unit block. Each save then
            // reports the first empty required field, in the order unit name, taxpayer code,
            // phone.
            pick(1);
            assertEquals("单位", ((TextView) a.findViewById(R.id.fptt_tv)).getText().toString());
            assertTrue(!shown(a, R.id.grmc_rl) && shown(a, R.id.ptfa_dw_ll) && !shown(a, R.id.zzzyfp_ll));
            assertEquals("请填写单位名称", save(a));
            type(a, R.id.dwmc_et, "横渠书院");
            assertEquals("请填写纳税人识别码", save(a));
            type(a, R.id.nrrsbm_et, "91610000X");
            assertEquals("请填写收票人手机", save(a));

            tap(a.findViewById(R.id.type_tv));
            // The second type hides the title row entirely and adds the special-invoice block on
            // top of the unit block. Its bank and account fields are then required before the
            // phone.
            pick(1);
            assertEquals("增值税专用发票", ((TextView) a.findViewById(R.id.type_tv)).getText().toString());
            assertTrue(!shown(a, R.id.fptt_rl) && shown(a, R.id.ptfa_dw_ll) && shown(a, R.id.zzzyfp_ll));
            assertEquals("请填写开户银行", save(a));
            type(a, R.id.khyh_et, "长安银行");
            assertEquals("请填写银行账号", save(a));
            type(a, R.id.yhzh_et, "6217000011112222");
            type(a, R.id.sprsj_et, "13912345678");
            // Once every required field is filled, the save goes through.
            save(a);
            idleUntil(a::isFinishing);
        }
        JsonObject r = stored();
        // The stored type is 2, and the bank account is folded into content.
        assertEquals("2", r.get("type").getAsString());
        assertTrue(r.get("content").getAsString().contains("6217000011112222"));
    }

    @Test
    public void backToOrdinaryTheRowsFollowTheUnitTitle() throws Exception {
        loginNewUser();
        try (ActivityController<ReceiptActivity> c = Robolectric.buildActivity(ReceiptActivity.class).setup()) {
            ReceiptActivity a = c.get();
            tap(a.findViewById(R.id.fptt_tv));
            pick(1);
            tap(a.findViewById(R.id.type_tv));
            pick(1);
            tap(a.findViewById(R.id.type_tv));
            // Going back from the special invoice to the first type brings the title row back with
            // the unit title still chosen, so the unit block shows rather than the personal row.
            pick(0);
            assertEquals("单位", ((TextView) a.findViewById(R.id.fptt_tv)).getText().toString());
            assertTrue(shown(a, R.id.fptt_rl) && !shown(a, R.id.grmc_rl) && shown(a, R.id.ptfa_dw_ll)
                    && !shown(a, R.id.zzzyfp_ll));
        }
    }
}
