/*
 * Checks the keyword search history screen against records created by calling the book search
 * endpoint directly before the screen opens. The first test shows the newest keyword first. It
 * also shows that a chip or a typed keyword (trimmed) starts KeySearchResultActivity, and that
 * confirming delete-all empties both the grid and the server's record list. The second test shows
 * that a blank keyword is refused and that cancelling the confirm dialog keeps the record. It also
 * shows that when the delete request cannot connect, the chip still works.
 */
package com.torledex.gxbd_app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The keyword search's first screen: the search history chips, their deletion, and starting a search. */
@RunWith(RobolectricTestRunner.class)
public class KeySearchActivityTest extends AppTestBase {

    @Test
    public void historyChipsOpenTheirSearchAndDeleteAllEmptiesThem() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The key is URL-encoded because it goes into the query string; the order of these two
        // searches sets the history order.
        call("GET", "/a/u/book/search", token, "key=" + enc("仁") + "&page=0&size=3");
        call("GET", "/a/u/book/search", token, "key=" + enc("道") + "&page=0&size=3");
        try (ActivityController<KeySearchActivity> controller =
                     Robolectric.buildActivity(KeySearchActivity.class).setup()) {
            KeySearchActivity activity = controller.get();
            idleUntil(() -> activity.gridview.getChildCount() == 2);
            // "道" was searched last and sits at chip 0, so the newest keyword comes first.
            assertEquals("道", ((TextView) activity.gridview.getChildAt(0)).getText().toString());

            // performItemClick with position 1 fires the grid's item listener as a real tap would;
            // chip 1 is "仁".
            activity.gridview.performItemClick(activity.gridview.getChildAt(1), 1, 1);
            Intent chip = shadowOf(activity).getNextStartedActivity();
            assertEquals(KeySearchResultActivity.class.getName(), chip.getComponent().getClassName());
            assertEquals("仁", chip.getStringExtra("key"));

            // The surrounding spaces are trimmed before the keyword is passed on.
            activity.etKey.setText(" 君子 ");
            tap(activity.searchTv);
            assertEquals("君子", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));

            tap(activity.delImg);
            // The delete icon only opens a confirm dialog; nothing is removed until OK is tapped.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定删除全部历史记录？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
            tap(confirm.findViewById(R.id.btn_ok));
            idleUntil(() -> activity.gridview.getChildCount() == 0);
            // The server's empty record list shows the deletion reached the server, not just the
            // grid.
            assertEquals(0, call("GET", "/a/u/search/record", token, "").getAsJsonArray("data").size());
        }
    }

    @Test
    public void aBlankKeywordIsRefusedAndCancelOrAFailedDeleteKeepsTheHistory() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        call("GET", "/a/u/book/search", token, "key=" + enc("仁") + "&page=0&size=3");
        try (ActivityController<KeySearchActivity> controller =
                     Robolectric.buildActivity(KeySearchActivity.class).setup()) {
            KeySearchActivity activity = controller.get();
            idleUntil(() -> activity.gridview.getChildCount() == 1);
            // Two spaces are refused just like one.
            activity.etKey.setText("  ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            tap(activity.delImg);
            Dialog confirm = ShadowDialog.getLatestDialog();
            tap(confirm.findViewById(R.id.btn_cancel));
            // Cancel closes the dialog and leaves the single server record in place.
            assertEquals(false, confirm.isShowing());
            assertEquals(1, call("GET", "/a/u/search/record", token, "").getAsJsonArray("data").size());

            // Later requests go to a port with nothing listening, so the delete cannot connect;
            // awaitConnectFailure waits until that failure has played out.
            pointAtClosedPort();
            tap(activity.delImg);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            awaitConnectFailure();
            // After the failed delete, chip 0 is still there and still starts a search for "仁".
            activity.gridview.performItemClick(activity.gridview.getChildAt(0), 0, 0);
            assertEquals("仁", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
        }
    }
}
