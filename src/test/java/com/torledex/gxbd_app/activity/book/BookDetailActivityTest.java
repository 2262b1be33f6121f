/*
 * Checks BookDetailActivity, opened with a book id in the bid extra. It covers the header fields
 * once the book info arrives, the contents list that starts ReadActivity with the chapter id and
 * the whole book as a Parcelable, and the shelf button, whose effect is read back from the
 * server's favorite list. The second test covers how the title is split over two text views by its
 * length, and an id the server does not know, whose message is shown as a toast.
 */
package com.torledex.gxbd_app.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The book's details, its contents opening the reader, and "add to shelf". */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheBookOpensAChapterAndPutsTheBookOnTheShelf() throws Exception {
        loginNewUser();
        // Book 6 has a six-character name, long enough to be split across name_tv and name_tv2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("bid", 6L);
        try (ActivityController<BookDetailActivity> controller =
                     Robolectric.buildActivity(BookDetailActivity.class, intent).setup()) {
            BookDetailActivity activity = controller.get();
            TextView nameTv = activity.findViewById(R.id.name_tv);
            TextView nameTv2 = activity.findViewById(R.id.name_tv2);
            // The text views stay empty until the info request returns.
            idleUntil(() -> nameTv.getText().length() > 0);
            // 冲虚至德真经 is split after five characters: 冲虚至德真 in name_tv and 经 in name_tv2.
            assertEquals("冲虚至德真", nameTv.getText().toString());
            assertEquals("经", nameTv2.getText().toString());
            assertEquals(View.VISIBLE, nameTv2.getVisibility());
            // tname_tv shows the whole name unsplit.
            assertEquals("冲虚至德真经", ((TextView) activity.findViewById(R.id.tname_tv)).getText().toString());
            assertEquals("列御寇", ((TextView) activity.findViewById(R.id.author_tv)).getText().toString());

            tap(activity.findViewById(R.id.ml_ll));
            // The contents list is hidden until ml_ll is tapped.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_ll).getVisibility());
            ListView listview = activity.findViewById(R.id.listview);
            // Item 0 of book 6's contents is chapter 601.
            shadowOf(listview).performItemClick(0);
            Intent read = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals(601L, read.getLongExtra("pid", 0));
            // The whole book detail travels with the intent as a Parcelable under BookDetail.
            BookDetailBean.BookDetail detail = read.getParcelableExtra("BookDetail");
            assertEquals(6L, detail.getBookid());

            tap(activity.findViewById(R.id.sj_ll));
            // sj_ll adds the book to the shelf; the toast shows the server accepted it.
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            String token = PreferencesUtils.getString(activity, "sessionid", "");
            // The favorite list is read back to confirm bid 6 is on it.
            assertTrue(call("GET", "/a/u/book/favorite/list", token, "").get("data").toString()
                    .contains("\"bid\":6"));
        }
    }

    @Test
    public void aShortNameStaysOnOneLineAndAnUnknownBookShowsTheServersMessage() throws Exception {
        loginNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        try (ActivityController<BookDetailActivity> controller =
                     Robolectric.buildActivity(BookDetailActivity.class, intent.putExtra("bid", 1L)).setup()) {
            TextView nameTv = controller.get().findViewById(R.id.name_tv);
            idleUntil(() -> nameTv.getText().length() > 0);
            // 论语 has two characters, so it is not split and name_tv2 is GONE.
            assertEquals("论语", nameTv.getText().toString());
            assertEquals(View.GONE, controller.get().findViewById(R.id.name_tv2).getVisibility());
        }
        // The same intent is reused; putExtra replaces bid with 99, an id with no book.
        try (ActivityController<BookDetailActivity> controller =
                     Robolectric.buildActivity(BookDetailActivity.class, intent.putExtra("bid", 99L)).setup()) {
            // The server's message for the missing book is shown as a toast.
            idleUntil(() -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
