/*
 * Checks that the clickable spans in the login screen's agreement text each open MyWebActivity
 * titled with the link's own words. The page the web view loads must carry the same words as its
 * HTML title. Each span is clicked in turn on the one login activity, and the intent it starts
 * builds the web screen.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The privacy and terms links on the login screen open MyWebActivity with their title and
 * page. (The VIP-terms link is on OpenVipActivity, tested with the mine screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebActivityTest extends AppTestBase {

    @Test
    public void loginAgreementLinksOpenTheirTitledPages() throws Exception {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            TextView agreeTv = login.get().agreeTv;
            Spanned text = (Spanned) agreeTv.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // Exactly two links are expected, the privacy one and the terms one.
            assertEquals(2, links.length);
            for (ClickableSpan link : links) {
                // the link's own words, e.g. "《隐私政策" -> "隐私政策"
                String words = text.subSequence(text.getSpanStart(link) + 1, text.getSpanEnd(link)).toString();
                link.onClick(agreeTv);
                try (ActivityController<MyWebActivity> web = Robolectric.buildActivity(MyWebActivity.class,
                        shadowOf(login.get()).getNextStartedActivity()).setup()) {
                    assertEquals(words, web.get().titleTv.getText().toString());
                    String url = shadowOf(web.get().webview).getLastLoadedUrl();
                    // The page is fetched directly with java.net.URL outside the web view, so it
                    // must be reachable from the JVM running the test.
                    String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
                    // Matching the title ties each page to its link; a link pointing at the other
                    // agreement would fail here.
                    assertTrue(page.contains("<title>" + words + "</title>"));
                }
            }
        }
    }
}
