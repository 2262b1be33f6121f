/*
 * Checks that LimitSearchActivity turns the categories and books ticked in its expandable list
 * into the range and bookRange extras of the search it starts. It also checks that
 * SearchResultListActivity then returns hits only from those books. Categories are loaded through
 * CatalogSearchActivityTest.loadCategories before the activity is built. expandAll must run before
 * any lookup by text, because collapsed groups have no child views to search. A blank keyword and
 * select-all with no categories loaded are covered as well.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.bean.SearchContentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Ticked categories and books limit a passage search. */
@RunWith(RobolectricTestRunner.class)
public class LimitSearchActivityTest extends AppTestBase {

    /**
     * Idles once so the adapter is in place, expands every group, then idles again so the child
     * rows are laid out and withText can reach them.
     */
    private static void expandAll(LimitSearchActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.lv.getExpandableListAdapter().getGroupCount(); i++) {
            activity.lv.expandGroup(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickedCategoryAndBookLimitTheHits() throws Exception {
        loginNewUser();
        CatalogSearchActivityTest.loadCategories();
        Intent search;
        try (ActivityController<LimitSearchActivity> controller =
                     Robolectric.buildActivity(LimitSearchActivity.class).setup()) {
            LimitSearchActivity activity = controller.get();
            expandAll(activity);
            // One category and one book are ticked. The resulting extras are id lists with a comma
            // after each id: range "2," and a bookRange beginning "1,4,5,".
            tap(withText(activity.lv, "道家"));
            tap(withText(activity.lv, "论语"));
            activity.etKey.setText("知");
            tap(activity.searchTv);
            // Read inside the try block, because the controller is closed at its end; the Intent
            // stays usable afterwards.
            search = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SearchResultListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("type", 0));
        assertEquals("2,", search.getStringExtra("range"));
        assertTrue(search.getStringExtra("bookRange").startsWith("1,4,5,"));

        try (ActivityController<SearchResultListActivity> controller =
                     Robolectric.buildActivity(SearchResultListActivity.class, search).setup()) {
            // The inner ListView of the pull-to-refresh view holds SearchContentBean items.
            ListAdapter rows = controller.get().mPullListView.getRefreshableView().getAdapter();
            idleUntil(() -> rows.getCount() > 0);
            Set<Long> found = new HashSet<>();
            for (int i = 0; i < rows.getCount(); i++) {
                found.add(((SearchContentBean) rows.getItem(i)).getBid());
            }
            // Every ticked book shows up among the hits, and books 2 and 3 never do, so the limit
            // is applied to the results.
            assertTrue(found.containsAll(Arrays.asList(1L, 4L, 5L)));
            assertFalse(found.contains(2L) || found.contains(3L));
        }
    }

    @Test
    public void selectAllTicksEveryLevelAndABlankKeywordIsRefused() throws Exception {
        loginNewUser();
        CatalogSearchActivityTest.loadCategories();
        try (ActivityController<LimitSearchActivity> controller =
                     Robolectric.buildActivity(LimitSearchActivity.class).setup()) {
            LimitSearchActivity activity = controller.get();
            expandAll(activity);
            // cb is the select-all box; afterwards a book under any category, such as 大学, is
            // checked.
            tap(activity.cb);
            assertTrue(((CheckBox) withText(activity.lv, "大学")).isChecked());

            activity.etKey.setText("  ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            // A refused keyword starts no screen.
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity.etKey.setText("知");
            tap(activity.searchTv);
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals("1,2,", search.getStringExtra("range"));
            // With everything ticked, range lists both categories and bookRange covers at least
            // books 1 to 5.
            assertTrue(search.getStringExtra("bookRange").startsWith("1,2,3,4,5,"));
        }
    }

    @Test
    public void selectAllBeforeTheCategoriesArriveDoesNothing() throws Exception {
        loginNewUser();
        // An empty cached category list, together with a closed port, leaves the screen with
        // nothing to show.
        MyApplication.setCategoryList(new ArrayList<>());
        pointAtClosedPort();
        try (ActivityController<LimitSearchActivity> controller =
                     Robolectric.buildActivity(LimitSearchActivity.class).setup()) {
            LimitSearchActivity activity = controller.get();
            awaitConnectFailure();
            tap(activity.cb);
            // Select-all with no categories builds no adapter and does not throw.
            assertNull(activity.lv.getExpandableListAdapter());
        }
    }
}
