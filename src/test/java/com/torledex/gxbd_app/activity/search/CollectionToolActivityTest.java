/*
 * Opens the tool entry screen by explicit intent with different "flag" extras and checks two
 * routes. Opened from a bookmark (flag 1), the entry loads and its save button adds exactly one
 * favourite, which the server then lists with the bookmark's signature. With flag 2 and a VIP-only
 * entry, a dialog offers VIP, the bottom bar stays hidden, and its OK button starts
 * OpenVipActivity. Each test logs in a fresh user, so the favourite count afterwards reflects only
 * this test's save.
 */
package com.torledex.gxbd_app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tool entry screen's other routes: opened from a bookmark (flag 1), and a VIP-only entry. */
@RunWith(RobolectricTestRunner.class)
public class CollectionToolActivityTest extends AppTestBase {

    /**
     * setClassName with the app package makes the intent explicit; each caller adds the remaining
     * extras.
     */
    private static Intent entry(int flag) {
        return new Intent().setClassName("com.torledex.gxbd_app", CollectionToolActivity.class.getName())
                .putExtra("flag", flag);
    }

    @Test
    public void aBookmarkOpensItsEntryByTypeAndIdAndSavesItOnce() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        Intent intent = entry(1).putExtra("bid", 7).putExtra("pid", 9L).putExtra("type", 3)
                .putExtra("signature", "鲁，周代诸侯国名");
        try (ActivityController<CollectionToolActivity> controller =
                     Robolectric.buildActivity(CollectionToolActivity.class, intent).setup()) {
            CollectionToolActivity activity = controller.get();
            // The bottom bar turns visible once the entry has loaded, so it serves as the wait
            // condition before the title is read.
            idleUntil(() -> activity.bottomLl.getVisibility() == View.VISIBLE);
            assertEquals("鲁", activity.titleTv.getText().toString());
            tap(activity.saveBtn);
            // The toast confirms the save reply arrived; the favourite list is queried from the
            // server only after the screen is closed.
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        JsonArray marks = call("GET", "/a/u/sign/favorite/list", token, "").getAsJsonArray("data");
        // One tap on save gives exactly one stored favourite, carrying the signature passed in the
        // intent.
        assertEquals(1, marks.size());
        assertEquals("鲁，周代诸侯国名", marks.get(0).getAsJsonObject().get("signature").getAsString());
    }

    @Test
    public void aVipOnlyEntryOffersVip() throws Exception {
        loginNewUser();
        Intent intent = entry(2).putExtra("id", 11).putExtra("type", 4);
        try (ActivityController<CollectionToolActivity> controller =
                     Robolectric.buildActivity(CollectionToolActivity.class, intent).setup()) {
            CollectionToolActivity activity = controller.get();
            // The test waits for a dialog that has an OK button, which tells the VIP offer apart
            // from any dialog without that button.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
            Dialog vip = ShadowDialog.getLatestDialog();
            assertEquals("去开通", ((TextView) vip.findViewById(R.id.btn_ok)).getText().toString());
            // The bottom bar with the save button stays hidden for this entry.
            assertEquals(View.GONE, activity.bottomLl.getVisibility());
            tap(vip.findViewById(R.id.btn_ok));
            assertEquals(OpenVipActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
