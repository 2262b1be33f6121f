/*
 * Exercises SearchResultListActivity through its pull-to-refresh list. It covers a first page of
 * 10 rows, a pull up that appends the next page, a pull down that reloads page one, and rows that
 * open ReadActivity or SearchBookResultListActivity. list builds the launching Intent, and drag
 * feeds a synthetic touch gesture to the container. The expected total comes from calling the
 * search endpoint directly with the logged-in session, so the test does not rely on a fixed hit
 * count.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.SearchContentBean;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The full result list pages by pull gestures; rows open the reader or a book's list. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListActivityTest extends AppTestBase {

    /**
     * type picks the result kind, using the same values as KeySearchResultActivity's links: 1
     * passages, 2 books, 3 tools.
     */
    static Intent list(int type, String key) {
        return new Intent().setClassName("com.torledex.gxbd_app", SearchResultListActivity.class.getName())
                .putExtra("key", key).putExtra("range", "").putExtra("type", type);
    }

    /** A finger drag on v from y to y + dy, in ten moves, as the pull-to-refresh container sees it. */
    static void drag(View v, float y, float dy) {
        // All events share one down time t and advance 10 ms per step, ending with the up event at
        // t + 110, so they read as one continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i sits at y + dy·i/10; with y 250 and dy -200 the moves go 230, 210 … 50, an
            // upward drag.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idles so any load the gesture triggers is posted and run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpLoadsTheNextPagePullDownReloadsAndARowOpensTheReader() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // Queries the backend with the session token stored under "sessionid" at login; total must
        // exceed 10 so that a second page exists.
        int total = call("GET", "/a/u/book/search", token, "key=" + enc("知")).getAsJsonObject("data")
                .getAsJsonObject("meta").get("total").getAsInt();
        assertTrue(total > 10);
        try (ActivityController<SearchResultListActivity> controller =
                     Robolectric.buildActivity(SearchResultListActivity.class, list(1, "知")).setup()) {
            SearchResultListActivity activity = controller.get();
            ListView rows = activity.mPullListView.getRefreshableView();
            idleUntil(() -> rows.getAdapter().getCount() == 10 && rows.getChildCount() > 0);
            assertEquals("检索结果：共" + total + "条", activity.resultTv.getText().toString());

            // Scrolls to the last of the 10 rows so the container sees the list at its bottom and
            // treats the upward drag as a pull-up.
            rows.setSelection(9);
            shadowOf(Looper.getMainLooper()).idle();
            drag(activity.mPullListView, 250, -200);
            // The second page brings the count to 20, or to total if there are fewer hits; for
            // example, a total of 13 gives 13.
            idleUntil(() -> rows.getAdapter().getCount() == Math.min(total, 20));

            rows.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            // At the top, a downward drag from 50 to 250 is a pull-down that reloads page one,
            // back to 10 rows.
            drag(activity.mPullListView, 50, 200);
            idleUntil(() -> rows.getAdapter().getCount() == 10);

            // Read before the tap so the Intent's extras can be compared with the bean the row was
            // built from.
            SearchContentBean first = (SearchContentBean) rows.getAdapter().getItem(0);
            tap(rows.getChildAt(0));
            Intent read = awaitStarted(activity);
            assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals(first.getPid(), read.getLongExtra("pid", 0));
            assertEquals(first.getBid(), ((BookDetailBean.BookDetail) read.getParcelableExtra("BookDetail")).getBookid());
            assertEquals("知", read.getStringExtra("currentKeyString"));
            assertFalse(read.getStringExtra("currentKeyLongString").contains("<strong>"));
        }
    }

    @Test
    public void aBookRowOpensItsListAndANewKeywordSearchesAgain() throws Exception {
        loginNewUser();
        try (ActivityController<SearchResultListActivity> controller =
                     Robolectric.buildActivity(SearchResultListActivity.class, list(2, "孟子")).setup()) {
            SearchResultListActivity activity = controller.get();
            ListView rows = activity.mPullListView.getRefreshableView();
            // A book search for 孟子 yields a single book row.
            idleUntil(() -> rows.getChildCount() == 1);
            tap(rows.getChildAt(0));
            Intent book = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchBookResultListActivity.class.getName(), book.getComponent().getClassName());
            assertEquals(2L, book.getLongExtra("bookRange", 0));
            assertEquals("孟子", book.getStringExtra("key"));

            activity.etKey.setText(" ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            activity.etKey.setText("道");
            tap(activity.searchTv);
            idleUntil(() -> rows.getAdapter().getCount() > 1);
            // The book row 孟子—3次 is gone, so the new search replaced the list rather than
            // appending to it.
            assertNull(Screens.withText(rows, "孟子—3次"));

            // A search that fails drops the old rows.
            pointAtClosedPort();
            activity.etKey.setText("仁");
            tap(activity.searchTv);
            // Waits for the request to the closed port to fail before checking that the rows left
            // by 道 are cleared.
            awaitConnectFailure();
            idleUntil(() -> rows.getChildCount() == 0);
        }
    }
}
