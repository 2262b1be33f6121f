/*
 * Drives ReadActivity, opened with a chapter id and a BookDetail as BookDetailActivity passes
 * them, for a new user whose token is kept in the token field for direct server calls. open builds
 * the reader, waits for the chapter title, then idles a second so the posted line scan and the
 * delayed scroll have both run. Tests whose chapter is refused build the reader directly, since
 * open would wait for a title. lastHit and onScreen turn search results and scroll position into
 * checks that a passage is visible, and lookUp synthesizes the long press that opens the
 * dictionary.
 */
package com.torledex.gxbd_app.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.dialog.CheckDicDialog;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader (chapter, contents, bars, search hits, shelf, bookmarks, VIP) and the
 * dictionary look-up. The line scan and the look-up need real text layout, hence native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest extends AppTestBase {

    /**
     * Set by login and used by the tests' direct server calls, so every test calls login first.
     */
    private String token;

    /** Logs a new user in and fetches book bid as the screens pass it on. */
    private BookDetailBean.BookDetail login(long bid) throws Exception {
        loginNewUser();
        // The token is read back after loginNewUser so direct calls act as the same user the
        // reader uses.
        token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The info is parsed with the app's own bean, so the BookDetail matches what the screens
        // pass on.
        return GsonUtil.GsonToBean(call("GET", "/a/u/book/info/" + bid, token, "").toString(),
                BookDetailBean.class).getData();
    }

    private static ActivityController<ReadActivity> open(Intent intent) {
        // setup runs create, start and resume, so the chapter request is already under way when
        // the wait below begins.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        TextView chapTitle = controller.get().findViewById(R.id.chap_title_tv);
        // The chapter title fills only once the chapter request returns.
        idleUntil(() -> chapTitle.getText().length() > 0);
        // the line scan is posted, the scroll comes 500 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static Intent reader(long pid, BookDetailBean.BookDetail book) {
        // pid names the chapter and BookDetail carries the book; every reader test sends both.
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("pid", pid).putExtra("BookDetail", book);
    }

    /** The last hit of key in chapter pid of 论语, cleaned as KeySearchResultActivity passes it on. */
    private String lastHit(String key, long pid) throws Exception {
        JsonElement last = null;
        // The hits come in the server's order, and the last one for the chapter is kept.
        for (JsonElement hit : call("GET", "/a/u/book/search", token, "key=" + enc(key) + "&bookRange=1")
                .getAsJsonObject("data").getAsJsonArray("result")) {
            // Hits of other chapters are skipped; if the chapter has none, last stays null and the
            // next line throws.
            if (hit.getAsJsonObject().get("pid").getAsLong() == pid) {
                last = hit;
            }
        }
        // For example "...子曰<strong>君子</strong>..." loses its ellipses, is trimmed, and loses its
        // tags, becoming "子曰君子".
        return last.getAsJsonObject().get("content").getAsString()
                .replace("...", "").trim().replace("<strong>", "").replace("</strong>", "");
    }

    /** Whether the line holding character offset of content_tv lies wholly in the scroll view's window. */
    private static boolean onScreen(ReadActivity a, int offset) {
        TextView content = a.findViewById(R.id.content_tv);
        ScrollView scroll = a.findViewById(R.id.scrollView);
        Layout layout = content.getLayout();
        // The offset is mapped to its layout line, whose top and bottom are moved into scroll
        // coordinates by adding content_tv's own top.
        int line = layout.getLineForOffset(offset);
        int top = content.getTop() + layout.getLineTop(line);
        int bottom = content.getTop() + layout.getLineBottom(line);
        // A scroll of 0 never counts, so a passage already visible without scrolling cannot pass;
        // otherwise the line must fit in the window, e.g. scrollY 400 and height 800 with the line
        // from 900 to 940 is visible.
        return scroll.getScrollY() > 0 && top >= scroll.getScrollY() && bottom <= scroll.getScrollY() + scroll.getHeight();
    }

    @Test
    public void showsTheChapterSwitchesChapterAndTogglesTheBars() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        try (ActivityController<ReadActivity> controller = open(reader(101, book))) {
            ReadActivity a = controller.get();
            assertEquals("论语", ((TextView) a.findViewById(R.id.top_title_tv)).getText().toString());
            assertEquals("学而第一", ((TextView) a.findViewById(R.id.chap_title_tv)).getText().toString());
            TextView content = a.findViewById(R.id.content_tv);
            // Chapter 101 of book 1 opens with its first words.
            assertTrue(content.getText().toString().startsWith("子曰：“学而时习之"));

            tap(a.findViewById(R.id.ml_ll));
            assertEquals(View.VISIBLE, a.findViewById(R.id.listview_ll).getVisibility());
            // Picking item 1 loads 为政第二 in the same activity, without starting a new one.
            shadowOf((ListView) a.findViewById(R.id.listview)).performItemClick(1);
            idleUntil(() -> content.getText().toString().startsWith("子曰：“为政以德"));
            assertEquals("为政第二", ((TextView) a.findViewById(R.id.chap_title_tv)).getText().toString());
            // Picking a chapter closes the contents list and leaves the top bar hidden.
            assertEquals(View.GONE, a.findViewById(R.id.listview_ll).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.top_ll).getVisibility());

            // One tap on the text shows both bars; a second tap hides them.
            tap(content);
            assertEquals(View.VISIBLE, a.findViewById(R.id.top_ll).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_rl).getVisibility());
            tap(content);
            assertEquals(View.GONE, a.findViewById(R.id.bottom_rl).getVisibility());
        }
    }

    @Test
    public void fromASearchHighlightsTheKeysAndScrollsToThePassage() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        // currentKeyString is the key to colour and currentKeyLongString the passage to scroll to,
        // here the last hit of 君子 in chapter 101.
        Intent intent = reader(101, book).putExtra("currentKeyString", "君子")
                .putExtra("currentKeyLongString", lastHit("君子", 101));
        try (ActivityController<ReadActivity> controller = open(intent)) {
            ReadActivity a = controller.get();
            TextView content = a.findViewById(R.id.content_tv);
            String text = content.getText().toString();
            Spanned spanned = (Spanned) content.getText();
            int hits = 0;
            // The loop steps one character past each hit, counting every occurrence, and each must
            // carry a colour span; spans[0] throws if one has none.
            for (int i = text.indexOf("君子"); i >= 0; i = text.indexOf("君子", i + 1), hits++) {
                ForegroundColorSpan[] spans = spanned.getSpans(i, i + 2, ForegroundColorSpan.class);
                assertEquals(a.getResources().getColor(R.color.hight_light), spans[0].getForegroundColor());
            }
            // Chapter 101 contains 君子 exactly three times.
            assertEquals(3, hits);
            // The last occurrence must be in view, so the reader scrolled to the searched passage,
            // not merely to the first hit.
            assertTrue(onScreen(a, text.lastIndexOf("君子")));
        }
    }

    @Test
    public void aChapterPickedFromTheContentsOpensAtItsTop() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        // The reader opens on chapter 102 at a search hit, so it starts scrolled down.
        Intent intent = reader(102, book).putExtra("currentKeyString", "思而不学")
                .putExtra("currentKeyLongString", lastHit("思而不学", 102));
        try (ActivityController<ReadActivity> controller = open(intent)) {
            ReadActivity a = controller.get();
            TextView content = a.findViewById(R.id.content_tv);
            tap(a.findViewById(R.id.ml_ll));
            shadowOf((ListView) a.findViewById(R.id.listview)).performItemClick(0);
            idleUntil(() -> content.getText().toString().startsWith("子曰：“学而时习之"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After switching chapters the scroll is back at 0; the earlier chapter's search
            // position must not carry over.
            assertEquals(0, ((ScrollView) a.findViewById(R.id.scrollView)).getScrollY());
        }
    }

    @Test
    public void savesShelfAndBookmarkAndReopensAtTheBookmarkedLine() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        String signature;
        try (ActivityController<ReadActivity> controller = open(reader(101, book))) {
            ReadActivity a = controller.get();
            // sj_ll puts book 1 on the shelf.
            tap(a.findViewById(R.id.sj_ll));
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(call("GET", "/a/u/book/favorite/list", token, "").get("data").toString().contains("\"bid\":1"));

            ShadowToast.reset();
            TextView content = a.findViewById(R.id.content_tv);
            ((ScrollView) a.findViewById(R.id.scrollView)).scrollTo(0, content.getLineHeight() * 8);
            // sq_ll saves a bookmark for the current position.
            tap(a.findViewById(R.id.sq_ll));
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            // The new user has only this mark, so item 0 of the list is it.
            JsonObject mark = call("GET", "/a/u/sign/favorite/list", token, "")
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals(101, mark.get("pid").getAsLong());
            // signature is text from the marked place; its index in the chapter locates the mark.
            signature = mark.get("signature").getAsString();
            // a line of the text shown when the mark was set
            assertTrue(onScreen(a, content.getText().toString().indexOf(signature)));
        }
        // as the bookmark tab opens it
        try (ActivityController<ReadActivity> controller = open(reader(101, book).putExtra("signature", signature))) {
            ReadActivity a = controller.get();
            // Reopened with the signature extra, the reader scrolls that line into view again.
            assertTrue(onScreen(a, ((TextView) a.findViewById(R.id.content_tv)).getText().toString().indexOf(signature)));
        }
    }

    @Test
    public void theHighlightPathEndsTheWaitAndSavesABookmark() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        try (ActivityController<ReadActivity> controller = open(reader(101, book).putExtra("con", "君子"))) {
            ReadActivity a = controller.get();
            // The last dialog shown during loading must be dismissed by now; getLatestDialog
            // returning null would make this line throw.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            TextView content = a.findViewById(R.id.content_tv);
            ((ScrollView) a.findViewById(R.id.scrollView)).scrollTo(0, content.getLineHeight() * 8);
            // A bookmark can still be saved on the con path.
            tap(a.findViewById(R.id.sq_ll));
            idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aVipOnlyChapterOffersOpenVip() throws Exception {
        // Chapter 203 of book 2 is refused to a user without VIP.
        BookDetailBean.BookDetail book = login(2);
        Intent intent = reader(203, book);
        // Built without open, since the refused chapter never fills its title and open's wait
        // would not end.
        try (ActivityController<ReadActivity> controller =
                     Robolectric.buildActivity(ReadActivity.class, intent).setup()) {
            // getLatestDialog is null until a dialog has been shown, and only the VIP offer is
            // looked for by its btn_ok.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("该内容为会员专享，开通会员后即可查看", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            // Confirming starts OpenVipActivity and finishes the reader.
            dialog.findViewById(R.id.btn_ok).performClick();
            assertEquals(OpenVipActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void theVipDialogsCancelClosesTheReaderAndAnotherRefusalShowsTheServersMessage() throws Exception {
        BookDetailBean.BookDetail book = login(5);
        try (ActivityController<ReadActivity> controller =
                     Robolectric.buildActivity(ReadActivity.class, reader(503, book)).setup()) {
            // The wait looks for btn_cancel, the other button of the same VIP dialog.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            assertTrue(controller.get().isFinishing());
            // Cancelling closes the reader without starting another screen.
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        }
        try (ActivityController<ReadActivity> controller =
                     Robolectric.buildActivity(ReadActivity.class, reader(599, book)).setup()) {
            idleUntil(() -> "章节不存在".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Long-presses the first occurrence of ch in the text and chooses 查词 in the selection popup. */
    private static void lookUp(ReadActivity a, String ch) {
        TextView content = a.findViewById(R.id.content_tv);
        Layout layout = content.getLayout();
        // Only the first occurrence of ch is pressed; the chapter must contain it, or indexOf
        // gives -1.
        int offset = content.getText().toString().indexOf(ch);
        int line = layout.getLineForOffset(offset);
        // x is 2 px past the character's leading edge so the press lands inside it, not on its
        // boundary; y is the middle of its line.
        float x = layout.getPrimaryHorizontal(offset) + 2;
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // The DOWN event records where the press is, performLongClick then starts the selection
        // there, and CANCEL ends the gesture without a tap reaching the text.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.performLongClick();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
        // The selection popup is the latest PopupWindow, and its first child must be 查词.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("查词", ((TextView) popup.getChildAt(0)).getText().toString());
        popup.getChildAt(0).performClick();
    }

    @Test
    public void lookUpShowsTheEntryOrTheServersMessage() throws Exception {
        BookDetailBean.BookDetail book = login(1);
        try (ActivityController<ReadActivity> controller = open(reader(101, book))) {
            ReadActivity a = controller.get();
            lookUp(a, "仁");
            // The dictionary dialog appears once the look-up request returns.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDicDialog);
            CheckDicDialog dialog = (CheckDicDialog) ShadowDialog.getLatestDialog();
            // 仁 has an entry, shown starting with the character and its meaning.
            assertTrue(dialog.getContent_tv().getText().toString().startsWith("仁：仁爱"));
            dialog.dismiss();

            lookUp(a, "朋");
            // The second wait also needs a different dialog object, so the dismissed first dialog
            // cannot satisfy it.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDicDialog && ShadowDialog.getLatestDialog() != dialog);
            // 朋 has no entry; the server's message naming the character is shown in the dialog
            // instead.
            assertEquals("未查到“朋”的释义",
                    ((CheckDicDialog) ShadowDialog.getLatestDialog()).getContent_tv().getText().toString());
        }
    }
}
