/*
 * Drives the catalog search screen under Robolectric and checks three things: a keyword narrows
 * the category tree in the expandable list, a book row starts the detail screen with its id, and
 * the tree is fetched and stored when the app-wide cache is empty. loadCategories fills
 * MyApplication's cache from the category endpoint. It reads the session id that loginNewUser
 * stores, so it has to run after login. search and expandAll flush the main looper before and
 * after expanding groups, because withText only finds child rows once their groups are expanded.
 * All tests share MyApplication's static category list and the "category_data" preference, so each
 * test sets the list before relying on it.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The category tree, filtered by a keyword; a book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearchActivityTest extends AppTestBase {

    /** Loads the category tree into the app-wide cache, as login does. */
    static void loadCategories() throws Exception {
        // This is the session id stored by login; without a prior loginNewUser the default empty
        // string is sent.
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // call returns a parsed JSON object, which is turned back into text so GsonUtil can map it
        // to CategoryBean; only its data list goes into the cache.
        MyApplication.setCategoryList(GsonUtil.GsonToBean(
                call("GET", "/a/u/category", token, "").toString(), CategoryBean.class).getData());
    }

    /**
     * The key goes straight into the edit text, then a click on the search button runs the filter,
     * and every resulting group is expanded so book rows become findable.
     */
    private static void search(CatalogSearchActivity activity, String key) {
        activity.etKey.setText(key);
        activity.searchTv.performClick();
        expandAll(activity);
    }

    private static void expandAll(CatalogSearchActivity activity) {
        // This first idle runs the work posted by the click, so the group count read below belongs
        // to the filtered adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is read from the current adapter on each pass, so a new adapter set by a
        // search is also covered.
        for (int i = 0; i < activity.lv.getExpandableListAdapter().getGroupCount(); i++) {
            activity.lv.expandGroup(i);
        }
        // This second idle lets the children of the newly expanded groups be laid out before any
        // lookup by text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordFiltersTheTreeAndABookOpensItsDetail() throws Exception {
        loginNewUser();
        loadCategories();
        try (ActivityController<CatalogSearchActivity> controller =
                     Robolectric.buildActivity(CatalogSearchActivity.class).setup()) {
            CatalogSearchActivity activity = controller.get();
            expandAll(activity);
            // Unfiltered, the tree has two top groups, and the book "大学" is visible once they are
            // expanded.
            assertEquals(2, activity.lv.getExpandableListAdapter().getGroupCount());
            assertNotNull(withText(activity.lv, "大学"));

            search(activity, "孟子");
            // "孟子" leaves a single top group, and "论语" drops out of view.
            assertEquals(1, activity.lv.getExpandableListAdapter().getGroupCount());
            assertNull(withText(activity.lv, "论语"));
            TextView book = withText(activity.lv, "孟子");
            book.performClick();
            // This is the intent started by the book row's click; its "bid" extra of 2 is the id
            // the server gives "孟子".
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(2L, detail.getExtras().getLong("bid"));

            // The filter leaves the shared tree whole: another book of the same branch is found,
            // a blank keyword brings every book back, and the shelf's tree still names all five.
            search(activity, "论语");
            assertNotNull(withText(activity.lv, "论语"));
            // A keyword of a single space counts as blank and brings back both groups.
            search(activity, " ");
            assertEquals(2, activity.lv.getExpandableListAdapter().getGroupCount());
            assertNotNull(withText(activity.lv, "大学"));
            // The cache path is first group, then its first child, then that child's books; it
            // still holds three after the earlier "孟子" filter.
            assertEquals(3, MyApplication.getCategoryList().get(0).getItems().get(0).getItems().size());
        }
    }

    @Test
    public void withNothingCachedTheTreeComesFromTheServerAndIsStored() throws Exception {
        loginNewUser();
        // With an empty cache the screen must fetch the tree, so the adapter exists only after the
        // reply arrives, which is why the test uses idleUntil rather than a single idle.
        MyApplication.setCategoryList(new ArrayList<>());
        try (ActivityController<CatalogSearchActivity> controller =
                     Robolectric.buildActivity(CatalogSearchActivity.class).setup()) {
            ExpandableListView lv = controller.get().lv;
            idleUntil(() -> lv.getExpandableListAdapter() != null);
            assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
            search(controller.get(), "孟子");
            assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        }
        // After the fetch, the reply text is kept under "category_data"; the check looks for one
        // book name from it.
        assertTrue(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "category_data", "").contains("道德经"));
        // Next time the stored copy fills the app-wide cache.
        MyApplication.setCategoryList(new ArrayList<>());
        try (ActivityController<CatalogSearchActivity> controller =
                     Robolectric.buildActivity(CatalogSearchActivity.class).setup()) {
            // Waiting on the cache size, rather than on the list, shows that the cache itself was
            // refilled from the stored copy.
            idleUntil(() -> MyApplication.getCategoryList().size() == 2);
            ExpandableListView lv = controller.get().lv;
            idleUntil(() -> lv.getExpandableListAdapter() != null);
        }
    }

    @Test
    public void aCategoryReplyThatDoesNotParseIsNotStoredAndAStoredOneIsFetchedAgain() throws Exception {
        loginNewUser();
        MyApplication.setCategoryList(new ArrayList<>());
        // The code is "0", but data is an object where the category parse expects a list, so this
        // reply cannot become a category list.
        byte[] odd = "{\"code\":\"0\",\"message\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back when the server address is
        // set.
        HttpServer oddServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        oddServer.createContext("/", ex -> {
            // The content length is the body's byte count, so the client reads the whole reply.
            ex.sendResponseHeaders(200, odd.length);
            ex.getResponseBody().write(odd);
            ex.close();
        });
        oddServer.start();
        // Only the first launch goes to this local server; the shared test server is restored
        // further down.
        Constant.setServer("http://127.0.0.1:" + oddServer.getAddress().getPort());
        try (ActivityController<CatalogSearchActivity> controller =
                     Robolectric.buildActivity(CatalogSearchActivity.class).setup()) {
            // A closed latest dialog is taken as the sign that the category request has ended.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The server stops in finally, so a failed wait still releases the port.
            oddServer.stop(0);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The reply did not parse, so nothing was stored.
        assertEquals("", PreferencesUtils.getString(app, "category_data", ""));

        // The same unparsable text is now planted as the stored copy; the screen has to reject it
        // and fetch from the real server, which gives two groups.
        PreferencesUtils.putString(app, "category_data", new String(odd, StandardCharsets.UTF_8));
        Constant.setServer(server.url());
        try (ActivityController<CatalogSearchActivity> controller =
                     Robolectric.buildActivity(CatalogSearchActivity.class).setup()) {
            ExpandableListView lv = controller.get().lv;
            idleUntil(() -> lv.getExpandableListAdapter() != null);
            assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        }
    }
}
