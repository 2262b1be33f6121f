/*
 * Starts the image search results with key "青铜". It first checks that a blank keyword typed into
 * the screen's own box is refused with a toast. It then searches again and taps the second of two
 * hits, expecting ImgDetailActivity with that hit's image URL.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torledex.gxbd_app.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Images found by keyword; one opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ImgSearchListActivityTest extends AppTestBase {

    @Test
    public void aBlankKeywordIsRefusedAndAHitOpensTheViewer() throws Exception {
        loginNewUser();
        Intent intent = new Intent().setClassName("com.torledex.gxbd_app", ImgSearchListActivity.class.getName())
                .putExtra("key", "青铜");
        try (ActivityController<ImgSearchListActivity> controller =
                     Robolectric.buildActivity(ImgSearchListActivity.class, intent).setup()) {
            ImgSearchListActivity activity = controller.get();
            // The results screen has its own search box, and a single space is refused there too.
            activity.etKey.setText(" ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            activity.etKey.setText("青铜");
            tap(activity.searchTv);
            // Results arrive after the search tap, so the test waits for both rows.
            idleUntil(() -> activity.recyclerview.getChildCount() == 2);
            tap(activity.recyclerview.getChildAt(1));
            Intent detail = awaitStarted(activity);
            assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Row index 1 maps to "qingtong2.png", so the rows keep the server's order.
            assertTrue(detail.getStringExtra("img").endsWith("/img/qingtong2.png"));
        }
    }
}
