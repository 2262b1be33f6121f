/*
 * Opens the image list for category pid "11" titled "山水" and waits for its two images. Tapping the
 * first image starts ImgDetailActivity with that image's URL. The second image is VIP-only, and
 * tapping it raises the VIP dialog instead. The server's own list reply is also queried, to
 * confirm what the second item carries for a user without VIP. The intent captured from the first
 * tap is then replayed into ImgDetailActivity, whose pager shows one page.
 */
package com.torledex.gxbd_app.activity.search;

import static com.torledex.gxbd_app.activity.search.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A category's images; one opens the viewer, a VIP-only one the VIP dialog. */
@RunWith(RobolectricTestRunner.class)
public class ImgListActivityTest extends AppTestBase {

    @Test
    public void anImageOpensTheViewerAndAVipOnlyOneOffersVip() throws Exception {
        loginNewUser();
        // pid is passed as a string extra, the same form the image tree sends when it opens this
        // screen.
        Intent intent = new Intent().setClassName("com.torledex.gxbd_app", ImgListActivity.class.getName())
                .putExtra("pid", "11").putExtra("title", "山水");
        // This is declared outside the first try block so the captured intent can outlive that
        // screen and launch the viewer afterwards.
        Intent detail;
        try (ActivityController<ImgListActivity> controller =
                     Robolectric.buildActivity(ImgListActivity.class, intent).setup()) {
            ImgListActivity activity = controller.get();
            // The test waits for one child view per image that the server returns for category 11.
            idleUntil(() -> activity.recyclerview.getChildCount() == 2);
            assertEquals("山水", activity.titleTv.getText().toString());

            tap(activity.recyclerview.getChildAt(0));
            // awaitStarted waits until the tap has started an activity, instead of reading once
            // and possibly finding nothing yet.
            detail = awaitStarted(activity);
            assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Only the file-name suffix is compared, since the rest of the URL depends on the test
            // server's address.
            assertTrue(detail.getStringExtra("img").endsWith("/img/shanshui1.png"));
            // the grid shows a VIP-only image to a user without VIP as the stand-in's preview only
            String token = PreferencesUtils.getString(activity, "sessionid", "");
            // Item 1 of the list reply ends in "/img/preview.png" for this user.
            assertTrue(call("GET", "/a/u/img/list/11", token, "").getAsJsonArray("data").get(1)
                    .getAsJsonObject().get("img").getAsString().endsWith("/img/preview.png"));

            tap(activity.recyclerview.getChildAt(1));
            // The test waits until the latest dialog has an OK button before inspecting it.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
            Dialog vip = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) vip.findViewById(R.id.title)).getText().toString().contains("会员"));
        }
        try (ActivityController<ImgDetailActivity> controller =
                     Robolectric.buildActivity(ImgDetailActivity.class, detail).setup()) {
            assertEquals(1, controller.get().pager.getAdapter().getCount());
        }
    }
}
