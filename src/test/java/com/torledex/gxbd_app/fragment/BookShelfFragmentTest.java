/*
 * Tests the shelf tab of MainActivity, the fragment tagged tab1, whose rows sit in a
 * PullToRefreshListView. mainWithShelf logs in a fresh user, loads the category tree, puts the
 * given book ids on the shelf through the favorite endpoint and builds MainActivity. shelfTab
 * waits for the load made on resume, then taps the shelf tab and waits for a second, different
 * adapter with one row. Books fill a row's slots one, two and three in shelf order. The tests
 * cover names and opening, selection and deletion in edit mode, local filtering, the empty view
 * and an unreachable server.
 */
package com.torledex.gxbd_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MainActivity;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shelf tab (list, open, edit and delete, filter, empty view), hosted by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest extends AppTestBase {

    /** Shows the shelf tab, waits for both its loads (on resume and when shown) and returns its view. */
    private static View shelfTab(ActivityController<MainActivity> controller) {
        View tab = controller.get().getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The first adapter comes from the load on resume. It is remembered so the wait after the
        // tap accepts only the adapter from the second load, laid out as one row.
        idleUntil(() -> list(tab).getAdapter() != null);
        Object loadedOnResume = list(tab).getAdapter();
        tap(controller.get().findViewById(R.id.shelf_tv));
        idleUntil(() -> list(tab).getAdapter() != loadedOnResume && list(tab).getChildCount() == 1);
        return tab;
    }

    /** A new user with books bids on the shelf and the category tree loaded as at login, in MainActivity. */
    private static ActivityController<MainActivity> mainWithShelf(long... bids) throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        MyApplication.setCategoryList(GsonUtil.GsonToBean(call("GET", "/a/u/category", token, "").toString(),
                CategoryBean.class).getData());
        for (long bid : bids) {
            // type=1 with an empty name puts book bid on the shelf.
            call("PUT", "/a/u/favorite/" + bid, token, "type=1&name=");
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ListView list(View tab) {
        // The rows live in the ListView wrapped by the pull-to-refresh view.
        return ((PullToRefreshListView) tab.findViewById(R.id.listview)).getRefreshableView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheShelfByTreeNamesAndOpensABook() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithShelf(1, 6)) {
            View tab = shelfTab(controller);
            View row = list(tab).getChildAt(0);
            // Book 1 fills slot one and its second line is hidden. Book 6 fills slot two, with its
            // name split across two_tv and two_tv2. The unused third slot is INVISIBLE rather than
            // GONE.
            assertEquals("论语", text(row, R.id.one_tv));
            assertEquals(View.GONE, row.findViewById(R.id.one_tv2).getVisibility());
            assertEquals("冲虚至德真", text(row, R.id.two_tv));
            assertEquals("经", text(row, R.id.two_tv2));
            assertEquals(View.INVISIBLE, row.findViewById(R.id.three_ll).getVisibility());

            // Outside edit mode, a tap on a book opens BookDetailActivity with that book's bid.
            row.findViewById(R.id.two_ll).performClick();
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(6L, intent.getLongExtra("bid", 0));
        }
    }

    @Test
    public void editModeDeletesTheSelectedBooksAfterTheConfirmDialog() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithShelf(1, 2, 4)) {
            View tab = shelfTab(controller);
            // In edit mode the delete bar shows, option_tv offers 全选, and a tap selects a book
            // instead of opening it; the header counts the selection.
            tap(tab.findViewById(R.id.option_tv));
            assertEquals(View.VISIBLE, tab.findViewById(R.id.del_ll).getVisibility());
            assertEquals("全选", text(tab, R.id.option_tv));
            list(tab).getChildAt(0).findViewById(R.id.two_ll).performClick();
            assertEquals("已选择1本", text(tab, R.id.center_tv));

            tap(tab.findViewById(R.id.del_ll));
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The confirm dialog states the count. After OK the list reloads: the selected
            // slot-two book, 孟子, is gone, 道德经 moves into slot two, and edit mode has ended.
            assertEquals("1本书籍将从书架中删除", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
            confirm.findViewById(R.id.btn_ok).performClick();
            idleUntil(() -> !text(list(tab).getChildAt(0), R.id.two_tv).equals("孟子"));
            assertEquals("道德经", text(list(tab).getChildAt(0), R.id.two_tv));
            assertEquals(View.GONE, tab.findViewById(R.id.del_ll).getVisibility());

            // The first tap re-enters edit mode and the second selects all, giving 2 for the two
            // books left.
            tap(tab.findViewById(R.id.option_tv));
            tap(tab.findViewById(R.id.option_tv));
            assertEquals("已选择2本", text(tab, R.id.center_tv));
            tap(tab.findViewById(R.id.del_ll));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // Once the shelf is empty, the empty view replaces the list block.
            idleUntil(() -> tab.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab.findViewById(R.id.listRl).getVisibility());
        }
    }

    @Test
    public void filtersLocallyAndTheEmptyViewLeadsToHome() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithShelf(1, 4, 6)) {
            View tab = shelfTab(controller);
            EditText key = tab.findViewById(R.id.et_key);
            key.setText("经");
            // The filter runs locally and at once. 经 keeps books 4 and 6, which fill the first two
            // slots and leave the third INVISIBLE.
            tap(tab.findViewById(R.id.search_tv));
            assertEquals("道德经", text(list(tab).getChildAt(0), R.id.one_tv));
            assertEquals("冲虚至德真", text(list(tab).getChildAt(0), R.id.two_tv));
            assertEquals(View.INVISIBLE, list(tab).getChildAt(0).findViewById(R.id.three_ll).getVisibility());

            key.setText("");
            // A blank key reloads the shelf, so the test waits until the third slot shows again.
            tap(tab.findViewById(R.id.search_tv));
            idleUntil(() -> list(tab).getChildAt(0).findViewById(R.id.three_ll).getVisibility() == View.VISIBLE);

            key.setText("孟");
            tap(tab.findViewById(R.id.search_tv));
            // No title contains 孟, so the empty view shows. Tapping it clears the key and switches
            // from tab1 to tab0.
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_ll).getVisibility());
            tap(tab.findViewById(R.id.empty_ll));
            assertEquals("", key.getText().toString());
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("tab1").isHidden());
            assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        }
    }

    @Test
    public void selectionRulesInEditMode() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithShelf(1, 4, 6)) {
            View tab = shelfTab(controller);
            tap(tab.findViewById(R.id.option_tv));
            View book = list(tab).getChildAt(0).findViewById(R.id.one_ll);
            // Two taps on the same book select it and then deselect it. With nothing selected,
            // delete only shows a toast and opens no dialog.
            book.performClick();
            book.performClick();
            assertEquals("请选择书籍", text(tab, R.id.center_tv));
            tap(tab.findViewById(R.id.del_ll));
            assertEquals("请选择书籍", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            // 完成 ends edit mode: a tap opens the book again
            tap(tab.findViewById(R.id.search_tv));
            // The bar is gone and the label is back to 整理.
            assertEquals(View.GONE, tab.findViewById(R.id.del_ll).getVisibility());
            assertEquals("整理", text(tab, R.id.option_tv));
            list(tab).getChildAt(0).findViewById(R.id.one_ll).performClick();
            assertEquals(BookDetailActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

            // select-all takes the books the filter shows
            ((EditText) tab.findViewById(R.id.et_key)).setText("经");
            // With the filter showing two books, entering edit mode and choosing 全选 counts 2, not
            // 3.
            tap(tab.findViewById(R.id.search_tv));
            tap(tab.findViewById(R.id.option_tv));
            tap(tab.findViewById(R.id.option_tv));
            assertEquals("已选择2本", text(tab, R.id.center_tv));
        }
    }

    @Test
    public void theButtonsWaitForAListAndAFailedReloadKeepsTheShelf() throws Exception {
        // The server is closed before the first load, so no list is built. After the failure, the
        // option and search taps still leave the adapter null.
        pointAtClosedPort();
        try (ActivityController<MainActivity> controller = mainWithShelf(1, 4, 6)) {
            tap(controller.get().findViewById(R.id.shelf_tv));
            View tab = controller.get().getSupportFragmentManager().findFragmentByTag("tab1").getView();
            awaitConnectFailure();
            EditText key = tab.findViewById(R.id.et_key);
            key.setText("经");
            tap(tab.findViewById(R.id.option_tv));
            tap(tab.findViewById(R.id.search_tv));
            assertNull(list(tab).getAdapter());

            // Back on the test server, a blank search loads the shelf.
            Constant.setServer(server.url());
            key.setText("");
            tap(tab.findViewById(R.id.search_tv));
            idleUntil(() -> list(tab).getAdapter() != null);
            // The next reload fails, yet filtering by 经 still shows book 6 in slot two, from the
            // shelf loaded before.
            pointAtClosedPort();
            ShadowToast.reset();
            tap(tab.findViewById(R.id.search_tv));
            awaitConnectFailure();
            key.setText("经");
            tap(tab.findViewById(R.id.search_tv));
            assertEquals("冲虚至德真", text(list(tab).getChildAt(0), R.id.two_tv));
        }
    }
}
