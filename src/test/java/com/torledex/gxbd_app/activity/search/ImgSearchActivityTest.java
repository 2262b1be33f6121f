/*
 * Walks the image category tree built inside containerView. Top categories load from the server. A
 * branch row toggles its children's visibility on each tap, and a leaf row starts ImgListActivity
 * with its id and title. The keyword box starts ImgSearchListActivity unless the keyword is blank.
 * Rows are found by their title text through Screens.withText.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torledex.gxbd_app.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The image category tree expands, a leaf opens its images, a keyword opens the search. */
@RunWith(RobolectricTestRunner.class)
public class ImgSearchActivityTest extends AppTestBase {

    /** The tree row that shows title. */
    private static View row(View tree, String title) {
        // Returns the parent of the title's text view; the test taps this row, not the text, to
        // expand a branch or open a leaf.
        return (View) withText(tree, title).getParent();
    }

    @Test
    public void treeExpandsALeafOpensItsImagesAndAKeywordOpensTheSearch() throws Exception {
        loginNewUser();
        try (ActivityController<ImgSearchActivity> controller =
                     Robolectric.buildActivity(ImgSearchActivity.class).setup()) {
            ImgSearchActivity activity = controller.get();
            // "器物" appearing means the top categories have loaded; "山水" is absent altogether until
            // its branch is first expanded.
            idleUntil(() -> withText(activity.containerView, "器物") != null);
            assertNull(withText(activity.containerView, "山水"));
            tap(row(activity.containerView, "书画"));
            assertTrue(withText(activity.containerView, "山水").isShown());
            // A second tap on the same row collapses the branch; "山水" stays in the view but is no
            // longer shown.
            tap(row(activity.containerView, "书画"));
            assertFalse(withText(activity.containerView, "山水").isShown());
            // A third tap reopens the branch so the leaf can be tapped.
            tap(row(activity.containerView, "书画"));

            tap(row(activity.containerView, "山水"));
            Intent leaf = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImgListActivity.class.getName(), leaf.getComponent().getClassName());
            assertEquals("11", leaf.getStringExtra("pid"));
            assertEquals("山水", leaf.getStringExtra("title"));

            // A single space counts as blank: only the toast appears and no activity is started.
            activity.etKey.setText(" ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            activity.etKey.setText("青铜");
            tap(activity.searchTv);
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImgSearchListActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("青铜", search.getStringExtra("key"));
        }
    }
}
