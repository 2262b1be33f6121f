/*
 * Drives KeySearchResultActivity under Robolectric with a keyword extra and checks its three
 * sections: books, passages and tools. For each section it checks the counts shown, the rows
 * built, and the Intent that each row or "all results" link starts. Each test logs in a fresh
 * user, builds the activity with withKey, and polls with idleUntil until the replies have filled
 * the layouts. It then taps views and reads the started Intent from the activity's shadow. The
 * expected counts, ids and texts are the ones the backend answers with for 孟子, 庄周 and 电脑.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A keyword's books, passages and tools, each opening its screen or its full list. */
@RunWith(RobolectricTestRunner.class)
public class KeySearchResultActivityTest extends AppTestBase {

    /**
     * Builds an explicit Intent by package and class name, carrying the keyword under the "key"
     * extra.
     */
    private static Intent withKey(String key) {
        return new Intent().setClassName("com.torledex.gxbd_app", KeySearchResultActivity.class.getName())
                .putExtra("key", key);
    }

    /**
     * Converts the CharSequence to a String so assertEquals compares text rather than span
     * objects.
     */
    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void sectionsShowTheHitsAndOpenTheReaderTheBookAndTheTool() throws Exception {
        loginNewUser();
        try (ActivityController<KeySearchResultActivity> controller =
                     Robolectric.buildActivity(KeySearchResultActivity.class, withKey("孟子")).setup()) {
            KeySearchResultActivity activity = controller.get();
            // Polls until passage and tool rows exist; asserting earlier would read layouts that
            // are still empty while replies are pending.
            idleUntil(() -> activity.contentLl.getChildCount() > 0 && activity.gxLl.getChildCount() > 0);
            // The summary starts with the total hit count (3 here) and may carry more text after
            // it, hence startsWith.
            assertTrue(text(activity.resultTv).startsWith("共检索到3结果"));
            assertEquals("共1次", text(activity.bookCountTv));
            // A book row reads name—count: 孟子 is hit 3 times inside one book, so the book section
            // counts 1 while its row says 3.
            assertEquals("孟子—3次", text(activity.bookLl.getChildAt(0).findViewById(com.torledex.gxbd_app.R.id.title_tv)));
            assertEquals("共3次", text(activity.contentCountTv));
            assertEquals(3, activity.contentLl.getChildCount());
            assertEquals("共3次", text(activity.gxCountTv));
            assertEquals(3, activity.gxLl.getChildCount());

            // A passage opens the reader at it, with the key and the plain passage to highlight.
            tap(activity.contentLl.getChildAt(0));
            // The passage tap starts the reader only after a reply arrives, so the test waits for
            // the Intent instead of reading it at once.
            Intent read = awaitStarted(activity);
            assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals(201L, read.getLongExtra("pid", 0));
            assertEquals("孟子", ((BookDetailBean.BookDetail) read.getParcelableExtra("BookDetail")).getName());
            assertEquals("孟子", read.getStringExtra("currentKeyString"));
            String passage = read.getStringExtra("currentKeyLongString");
            assertTrue(passage.startsWith("孟子见梁惠王"));
            // The passage handed over has the hit's highlight tags and ellipsis stripped, so the
            // reader receives plain text.
            assertFalse(passage.contains("<strong>") || passage.contains("..."));

            tap(activity.bookLl.getChildAt(0));
            // getNextStartedActivity consumes the queued Intent, so each tap's Intent is read
            // right after that tap; the book tap starts its screen without waiting on a reply.
            Intent book = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchBookResultListActivity.class.getName(), book.getComponent().getClassName());
            assertEquals("孟子", book.getStringExtra("key"));
            // bookRange carries the tapped row's book id as a long, here 2 for 孟子.
            assertEquals(2L, book.getLongExtra("bookRange", 0));

            tap(activity.gxLl.getChildAt(0));
            Intent tool = shadowOf(activity).getNextStartedActivity();
            assertEquals(CollectionToolActivity.class.getName(), tool.getComponent().getClassName());
            assertEquals(2, tool.getIntExtra("flag", 0));
            assertEquals(5, tool.getIntExtra("type", 0));
            assertEquals(4, tool.getIntExtra("id", 0));

            // All three "all results" links open SearchResultListActivity and differ only by the
            // type extra: books 2, passages 1, tools 3. The two arrays share one order, so index i
            // pairs a link with its type.
            View[] all = {activity.bookAllResultTv, activity.contentAllResultTv, activity.gxAllResultTv};
            int[] types = {2, 1, 3};
            for (int i = 0; i < all.length; i++) {
                tap(all[i]);
                Intent list = shadowOf(activity).getNextStartedActivity();
                assertEquals(SearchResultListActivity.class.getName(), list.getComponent().getClassName());
                assertEquals("孟子", list.getStringExtra("key"));
                assertEquals(types[i], list.getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void aNewKeywordSearchesAgainAndABlankOneIsRefused() throws Exception {
        loginNewUser();
        try (ActivityController<KeySearchResultActivity> controller =
                     Robolectric.buildActivity(KeySearchResultActivity.class, withKey("孟子")).setup()) {
            KeySearchResultActivity activity = controller.get();
            // Waits for the first search's three tool rows, so the later count of 2 can only come
            // from the new search.
            idleUntil(() -> activity.gxLl.getChildCount() == 3);
            // A keyword of only a space is refused with a toast, so whitespace counts as blank.
            activity.etKey.setText(" ");
            tap(activity.searchTv);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

            activity.etKey.setText("庄周");
            tap(activity.searchTv);
            // 庄周 has 2 tool hits and 1 result in total; the old rows are replaced, not appended
            // to.
            idleUntil(() -> text(activity.gxCountTv).equals("共2次") && activity.gxLl.getChildCount() == 2);
            idleUntil(() -> text(activity.resultTv).startsWith("共检索到1结果"));
            tap(activity.contentAllResultTv);
            // The link carries the keyword now in the edit box, not the one from the launching
            // Intent.
            assertEquals("庄周", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
        }
    }

    @Test
    public void aKeywordWithoutHitsEmptiesEverySection() throws Exception {
        loginNewUser();
        try (ActivityController<KeySearchResultActivity> controller =
                     Robolectric.buildActivity(KeySearchResultActivity.class, withKey("孟子")).setup()) {
            KeySearchResultActivity activity = controller.get();
            idleUntil(() -> activity.contentLl.getChildCount() > 0 && activity.gxLl.getChildCount() > 0);
            activity.etKey.setText("电脑");
            tap(activity.searchTv);
            // 电脑 has no hits, so every section reads 共0次 and the rows left from 孟子 must all be
            // removed.
            idleUntil(() -> text(activity.gxCountTv).equals("共0次") && text(activity.resultTv).startsWith("共检索到0结果"));
            assertEquals("共0次", text(activity.bookCountTv));
            assertEquals("共0次", text(activity.contentCountTv));
            assertEquals(0, activity.bookLl.getChildCount() + activity.contentLl.getChildCount()
                    + activity.gxLl.getChildCount());
        }
    }
}
