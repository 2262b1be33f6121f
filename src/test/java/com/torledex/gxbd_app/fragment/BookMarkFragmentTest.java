/*
 * Tests the bookmark tab of MainActivity, the fragment tagged tab2. mainWithBookmarks logs in a
 * fresh user, loads the category tree into MyApplication, writes four bookmarks through the
 * favorite endpoint and builds MainActivity. markTab then switches to the tab and waits for its
 * grouped RecyclerView. Each group holds a nested RecyclerView of items, reached by position
 * through group and item. The tests cover grouping and opening, deletion in edit mode, edit mode
 * after the tab is shown again, the empty view, filtering, and keeping data after a failed reload.
 */
package com.torledex.gxbd_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MainActivity;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.activity.search.CollectionToolActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The bookmark tab (grouped list, open, delete, filter), hosted by MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for every group on screen
public class BookMarkFragmentTest extends AppTestBase {

    /**
     * The session id of the user that mainWithBookmarks logs in. mark and the server list check
     * read it, so it is null until that helper has run.
     */
    private String token;

    /** Shows the bookmark tab, waits for its list and returns its view. */
    private View markTab(ActivityController<MainActivity> controller) {
        tap(controller.get().findViewById(R.id.mark_tv));
        // The fragment is looked up only after the tap, and the wait ends once at least one group
        // is laid out.
        View tab = controller.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
        idleUntil(() -> groups(tab).getChildCount() > 0);
        return tab;
    }

    /**
     * A new user with two reader bookmarks in 论语, one in 道德经 and the tool entry 说（yuè） (type 3,
     * id 1), saved as the reader and CollectionToolActivity save them, in MainActivity.
     */
    private ActivityController<MainActivity> mainWithBookmarks() throws Exception {
        loginNewUser();
        token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The category tree is put into MyApplication before MainActivity is built, so it is in
        // place when the tab loads.
        MyApplication.setCategoryList(GsonUtil.GsonToBean(call("GET", "/a/u/category", token, "").toString(),
                CategoryBean.class).getData());
        // The arguments are book id, paragraph id, type, title and signature. The three reader
        // marks use type 2 and the tool entry uses type 3 with id 1. Both 论语 marks share book 1.
        mark(1, 101, 2, "论语", "子曰：“巧言令色，鲜矣仁！”");
        mark(1, 102, 2, "论语", "子曰：“为政以德，譬如北辰，居其所而众星共之。”");
        mark(4, 402, 2, "道德经", "上善若水。");
        mark(3, 1, 3, "说（yuè）", "说，读yuè，通“悦”，喜悦、高兴。");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void mark(long bid, long pid, int type, String title, String signature) throws Exception {
        // Each value is form-encoded. The signature is sent as signParams, which is the text the
        // list shows and filters on.
        call("PUT", "/a/u/favorite/" + bid, token, "type=" + type + "&pid=" + pid + "&title=" + enc(title)
                + "&signParams=" + enc(signature));
    }

    private static RecyclerView groups(View tab) {
        // getChildAt on these RecyclerViews returns only views that are laid out, so positions are
        // screen positions; the tall h1200dp screen keeps every group on screen.
        return tab.findViewById(R.id.recyclerview_top);
    }

    private static View group(View tab, int i) {
        return groups(tab).getChildAt(i);
    }

    private static View item(View tab, int group, int i) {
        return ((RecyclerView) group(tab, group).findViewById(R.id.child_recycler_view)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsByBookAndOpensTheReaderOrTheToolEntry() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithBookmarks()) {
            View tab = markTab(controller);
            // Three groups are expected: the two 论语 marks together, the 道德经 mark, and the tool
            // entry as a group of its own.
            assertEquals(3, groups(tab).getChildCount());
            assertEquals("四书", text(group(tab, 0), R.id.title_tv));
            assertEquals("2个书签", text(group(tab, 0), R.id.count_tv));
            // The second item of the first group is mark 102, the later of the two saved.
            assertEquals("子曰：“为政以德，譬如北辰，居其所而众星共之。”", text(item(tab, 0, 1), R.id.content_tv));
            assertEquals("论语", text(item(tab, 0, 1), R.id.name_tv));
            assertEquals("道家", text(group(tab, 1), R.id.title_tv));
            assertEquals("说（yuè）", text(group(tab, 2), R.id.title_tv));
            assertEquals("1个书签", text(group(tab, 2), R.id.count_tv));

            item(tab, 0, 1).performClick();
            // The reader is opened asynchronously. peek watches for the started activity without
            // consuming it, so getNextStartedActivity can still read it.
            idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
            Intent read = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
            // The reader receives the paragraph id, the signature and a book detail for book 1.
            assertEquals(102L, read.getLongExtra("pid", 0));
            assertEquals("子曰：“为政以德，譬如北辰，居其所而众星共之。”", read.getStringExtra("signature"));
            assertEquals(1L, ((BookDetailBean.BookDetail) read.getParcelableExtra("BookDetail")).getBookid());

            item(tab, 2, 0).performClick();
            // The tool entry starts CollectionToolActivity at once. Building it from that intent
            // shows that it loads the entry whose title is 说（yuè）.
            Intent tool = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(CollectionToolActivity.class.getName(), tool.getComponent().getClassName());
            try (ActivityController<CollectionToolActivity> entry =
                         Robolectric.buildActivity(CollectionToolActivity.class, tool).setup()) {
                TextView title = entry.get().findViewById(R.id.title_tv);
                idleUntil(() -> "说（yuè）".equals(title.getText().toString()));
            }
        }
    }

    @Test
    public void editModeDeletesABookmarkAndStaysInEditMode() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithBookmarks()) {
            View tab = markTab(controller);
            // option_tv turns on edit mode, its label changes to 取消, and each item shows its
            // delete button.
            tap(tab.findViewById(R.id.option_tv));
            assertEquals("取消", text(tab, R.id.option_tv));
            assertEquals(View.VISIBLE, item(tab, 1, 0).findViewById(R.id.btn_del).getVisibility());

            // Deleting the only 道德经 mark removes its whole group, so the tool group moves up to
            // index 1. Edit mode stays on, and the server list no longer holds that signature.
            item(tab, 1, 0).findViewById(R.id.btn_del).performClick();
            idleUntil(() -> groups(tab).getChildCount() == 2);
            assertEquals("说（yuè）", text(group(tab, 1), R.id.title_tv));
            assertEquals("取消", text(tab, R.id.option_tv));
            assertEquals(View.VISIBLE, item(tab, 0, 0).findViewById(R.id.btn_del).getVisibility());
            assertFalse(call("GET", "/a/u/sign/favorite/list", token, "").toString().contains("上善若水"));

            // A second tap leaves edit mode: the label returns to 整理 and the delete buttons are
            // hidden.
            tap(tab.findViewById(R.id.option_tv));
            assertEquals("整理", text(tab, R.id.option_tv));
            assertEquals(View.GONE, item(tab, 0, 0).findViewById(R.id.btn_del).getVisibility());
        }
    }

    @Test
    public void editModeEndsWhenTheTabIsShownAgain() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithBookmarks()) {
            View tab = markTab(controller);
            tap(tab.findViewById(R.id.option_tv));
            item(tab, 1, 0).findViewById(R.id.btn_del).performClick();
            idleUntil(() -> groups(tab).getChildCount() == 2);
            tap(tab.findViewById(R.id.option_tv));
            tap(controller.get().findViewById(R.id.home_tv));
            tap(controller.get().findViewById(R.id.mark_tv));
            // The adapter is captured so the wait can tell the reloaded list from the one before
            // it.
            RecyclerView.Adapter<?> before = groups(tab).getAdapter();
            tap(tab.findViewById(R.id.search_tv)); // a blank search reloads the list
            // Both a new adapter and at least one laid-out item are needed before the delete
            // button of the reloaded list can be checked.
            idleUntil(() -> groups(tab).getAdapter() != before && item(tab, 0, 0) != null);
            assertEquals("整理", text(tab, R.id.option_tv));
            assertEquals(View.GONE, item(tab, 0, 0).findViewById(R.id.btn_del).getVisibility());
        }
    }

    @Test
    public void withoutBookmarksTheEmptyViewLeadsToHome() throws Exception {
        loginNewUser();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            tap(controller.get().findViewById(R.id.mark_tv));
            View tab = controller.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
            // A user without bookmarks gets the empty view in place of the refresh layout.
            idleUntil(() -> tab.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab.findViewById(R.id.swipeRefreshLayout).getVisibility());
            // Tapping the empty view hides tab2 and shows tab0.
            tap(tab.findViewById(R.id.empty_ll));
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
            assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        }
    }

    @Test
    public void filtersBySignatureEachTimeFromTheWholeList() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithBookmarks()) {
            View tab = markTab(controller);
            EditText key = tab.findViewById(R.id.et_key);
            key.setText("巧言");
            // The filter runs at once, with no wait, and matches on the signature: 巧言 leaves one
            // group with one mark.
            tap(tab.findViewById(R.id.search_tv));
            assertEquals(1, groups(tab).getChildCount());
            assertEquals("1个书签", text(group(tab, 0), R.id.count_tv));

            key.setText("为政");
            // The key is matched against the whole list, not the previous result. 为政 was not among
            // what 巧言 left, yet it is found.
            tap(tab.findViewById(R.id.search_tv));
            assertEquals(1, groups(tab).getChildCount());
            assertEquals("子曰：“为政以德，譬如北辰，居其所而众星共之。”", text(item(tab, 0, 0), R.id.content_tv));

            key.setText("");
            // A blank key reloads from the server, so the test waits for all three groups to
            // return.
            tap(tab.findViewById(R.id.search_tv));
            idleUntil(() -> groups(tab).getChildCount() == 3);
        }
    }

    @Test
    public void aFailedReloadKeepsTheBookmarksToFilter() throws Exception {
        try (ActivityController<MainActivity> controller = mainWithBookmarks()) {
            View tab = markTab(controller);
            // With the server unreachable, the blank search's reload fails. The filter that
            // follows still finds 巧言 among the bookmarks loaded before.
            pointAtClosedPort();
            tap(tab.findViewById(R.id.search_tv)); // a blank search reloads the list
            awaitConnectFailure();
            ((EditText) tab.findViewById(R.id.et_key)).setText("巧言");
            tap(tab.findViewById(R.id.search_tv));
            assertEquals(1, groups(tab).getChildCount());
        }
    }
}
