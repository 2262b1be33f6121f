/*
 * Each test first registers a new account so the screen has a session token, then types into the
 * content field and taps submit. A real message must close the screen and show the success toast.
 * Whitespace alone must show the prompt and leave the screen open.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback is sent to /a/u/feedback and the screen closes; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppTestBase {

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        loginNewUser();
        try (ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup()) {
            FeedBackActivity a = c.get();
            ((EditText) a.findViewById(R.id.et_content)).setText("论语一章有错字");
            tap(a.findViewById(R.id.submit_btn));
            idleUntil(a::isFinishing);
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        loginNewUser();
        try (ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup()) {
            FeedBackActivity a = c.get();
            ((EditText) a.findViewById(R.id.et_content)).setText("  ");
            tap(a.findViewById(R.id.submit_btn));
            // The refusal is checked right after the tap, without idleUntil, so it must come from
            // the screen itself and not from a request's reply.
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
    }
}
