/*
 * Follows a tool search end to end. ToolSearchActivity toggles category tiles and passes the
 * selected ids as range, with type 3. SearchResultListActivity lists the matching entries, and
 * CollectionToolActivity shows one entry and saves it. The saved mark is then read back from the
 * favorites endpoint with the session token. A second test checks that a blank keyword shows a
 * toast and starts nothing.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tool categories toggled, a tool search, and an entry shown and saved to the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ToolSearchActivityTest extends AppTestBase {

    /**
     * Returns the resource id the drawable was created from, which tells the selected and normal
     * icons apart.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toggledCategoriesLimitTheToolsAndAnEntryIsSaved() throws Exception {
        loginNewUser();
        Intent search;
        try (ActivityController<ToolSearchActivity> controller =
                     Robolectric.buildActivity(ToolSearchActivity.class).setup()) {
            ToolSearchActivity activity = controller.get();
            // Each tap toggles a tile. mrzd, tapped once, ends normal, while smcd, tapped twice,
            // is back to selected, so the tiles start out selected.
            tap(activity.gxzdRl);
            tap(activity.mrzdRl);
            tap(activity.smcdRl);
            tap(activity.smcdRl);
            assertEquals(R.mipmap.btn_dimension_normal, icon(activity.mrzdImg));
            assertEquals(R.mipmap.btn_dimension_selected, icon(activity.smcdImg));
            activity.etKey.setText("孟");
            tap(activity.searchTv);
            search = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(3, search.getIntExtra("type", 0));
        // range lists the ids of the tiles still selected, joined by commas with no trailing one.
        assertEquals("1,7,4,8", search.getStringExtra("range"));

        Intent entry;
        try (ActivityController<SearchResultListActivity> controller =
                     Robolectric.buildActivity(SearchResultListActivity.class, search).setup()) {
            SearchResultListActivity activity = controller.get();
            ListView list = activity.mPullListView.getRefreshableView();
            idleUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
            assertEquals("检索结果：共2条", activity.resultTv.getText().toString());
            // Although 孟子 contains the keyword 孟, no row carries it, so the tiles switched off
            // narrow the results.
            assertNull(withText(list, "孟子"));
            // The click is handled on the row, so the tap goes to the title's parent.
            tap((View) withText(list, "孟母三迁").getParent());
            entry = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CollectionToolActivity.class.getName(), entry.getComponent().getClassName());

        try (ActivityController<CollectionToolActivity> controller =
                     Robolectric.buildActivity(CollectionToolActivity.class, entry).setup()) {
            CollectionToolActivity activity = controller.get();
            // bottomLl becomes visible once the entry's reply has been shown, so title and text
            // are read only after it.
            idleUntil(() -> activity.bottomLl.getVisibility() == View.VISIBLE);
            assertEquals("孟母三迁", activity.titleTv.getText().toString());
            assertTrue(activity.contentTv.getText().toString().contains("三次迁居"));
            tap(activity.saveBtn);
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        JsonArray marks = call("GET", "/a/u/sign/favorite/list", token, "").getAsJsonArray("data");
        // The new user's favorites hold only this mark, with the saved entry's title and pid.
        assertEquals(1, marks.size());
        assertEquals("孟母三迁", marks.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(13, marks.get(0).getAsJsonObject().get("pid").getAsInt());
    }

    @Test
    public void aBlankKeywordIsRefused() {
        try (ActivityController<ToolSearchActivity> controller =
                     Robolectric.buildActivity(ToolSearchActivity.class).setup()) {
            ToolSearchActivity activity = controller.get();
            activity.etKey.setText("  ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
