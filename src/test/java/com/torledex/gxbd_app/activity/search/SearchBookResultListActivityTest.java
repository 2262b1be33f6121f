/*
 * Opens SearchBookResultListActivity for one book (bookRange 2) and the keyword 孟子, passing author
 * and ty extras that the list's header shows. It checks the hit count, that tapping a hit starts
 * ReadActivity once its reply arrives, and that the header's detail area opens BookDetailActivity
 * for the same book id.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.awaitStarted;
import static com.torledex.gxbd_app.activity.search.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.activity.book.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A book's hit list; a hit opens the reader, the header the book's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchBookResultListActivityTest extends AppTestBase {

    @Test
    public void aHitOpensTheReaderAndTheHeaderTheBook() throws Exception {
        loginNewUser();
        // The author and type are supplied by the caller in the Intent; the author text is found
        // in the list below.
        Intent intent = new Intent().setClassName("com.torledex.gxbd_app", SearchBookResultListActivity.class.getName())
                .putExtra("key", "孟子").putExtra("range", "").putExtra("bookRange", 2L)
                .putExtra("author", "孟轲及其弟子").putExtra("ty", "儒家经典");
        try (ActivityController<SearchBookResultListActivity> controller =
                     Robolectric.buildActivity(SearchBookResultListActivity.class, intent).setup()) {
            SearchBookResultListActivity activity = controller.get();
            ListView rows = activity.mPullListView.getRefreshableView();
            // The adapter counts 4 for 3 hits because the header is included. Waiting for more
            // than one child ensures a hit row is laid out, not only the header.
            idleUntil(() -> rows.getAdapter().getCount() == 4 && rows.getChildCount() > 1);
            assertNotNull(withText(rows, "孟轲及其弟子"));
            assertEquals("检索结果：共3条", activity.resultTv.getText().toString());

            // Child 0 is the header, so child 1 is the first hit.
            tap(rows.getChildAt(1));
            Intent read = awaitStarted(activity);
            assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals(201L, read.getLongExtra("pid", 0));
            assertEquals("孟子", read.getStringExtra("currentKeyString"));

            // findViewById on the list reaches the detail area inside the header row.
            tap(rows.findViewById(R.id.detail_ll));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(2L, detail.getLongExtra("bid", 0));
        }
    }
}
