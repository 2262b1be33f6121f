/*
 * Exercises UserInfoActivity, reached from the mine tab of MainActivity or built directly. The
 * main test seeds unit and education through /a/u/user/detail and checks that MainActivity shows
 * them and hands them on. It then edits the profile through the shared pickers and an avatar
 * returned as a gallery result, saves, and checks the server record, the size of the served avatar
 * and the refreshed name on the mine tab. The second test checks that a blank name blocks saving.
 */
package com.torledex.gxbd_app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MainActivity;
import com.torledex.gxbd_app.util.PreferencesUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen, its pickers, the avatar and save. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        // Used for both EditTexts and labels, since both are TextViews.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsTheProfileWithPickersAndAvatarAndTheMineTabShowsIt() throws Exception {
        loginNewUser();
        String token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "sessionid", "");
        // The profile is seeded on the server before MainActivity loads it, and each value is run
        // through enc for the form body.
        call("PUT", "/a/u/user/detail", token, "unit=" + enc("辋川书院") + "&education=" + enc("本科"));
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity m = main.get();
            tap(m.findViewById(R.id.mine_tv));
            // The mine tab loads asynchronously, so the test waits for the seeded unit before the
            // profile row is tapped.
            idleUntil(() -> text(m, R.id.unit_tv).equals("辋川书院"));
            tap(m.findViewById(R.id.userinfo_rl));
            // The intent that MainActivity tried to start is used to build UserInfoActivity by
            // hand. Pausing and stopping MainActivity puts it in the background, and restart later
            // brings it back.
            Intent open = shadowOf(m).getNextStartedActivity();
            main.pause().stop();
            try (ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class, open).setup()) {
                UserInfoActivity a = c.get();
                // The form starts from the profile as seeded: the new user's name plus the unit
                // and education written above.
                assertEquals("读者", text(a, R.id.et_name));
                assertEquals("辋川书院", text(a, R.id.et_unit));
                assertEquals("本科", text(a, R.id.education_et));
                // The pickers are used only after this loading dialog closes.
                idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // province.json parsed

                tap(a.findViewById(R.id.education_et));
                // The education picker has one list, and position 2 gives its third entry.
                ReceiptActivityTest.pick(2);
                assertEquals("硕士研究生", text(a, R.id.education_et));
                tap(a.findViewById(R.id.location_et));
                // The location picker has three lists. Each position picks within the list filled
                // by the choice before it, and the label joins the three names into one.
                ReceiptActivityTest.pick(2, 1, 0);
                assertEquals("江苏省苏州市姑苏区", text(a, R.id.location_et));

                // the avatar: a 40x20 picture picked from the gallery is cropped to 20x20 and uploaded
                File picture = new File(a.getCacheDir(), "picked.png");
                // The picture is written to the cache directory so that its file URI can be
                // returned as the gallery result.
                ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
                ImageView avatar = a.findViewById(R.id.avatar_img);
                tap(avatar);
                // The avatar tap must have started an ACTION_PICK for result, and receiveResult
                // delivers the file URI back to the activity.
                ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
                shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                // Glide keeps the view's current request under this tag. The request for the local
                // picture is remembered so the wait below can tell the later load apart from it.
                Object local = avatar.getTag(R.id.glide_custom_view_target_tag);
                // the upload's reply starts a new load, from the returned URL, which completes
                idleUntil(() -> avatar.getTag(R.id.glide_custom_view_target_tag) != local
                        && ((Request) avatar.getTag(R.id.glide_custom_view_target_tag)).isComplete());

                ((TextView) a.findViewById(R.id.et_name)).setText("王维");
                tap(a.findViewById(R.id.save_btn));
                // Save is asynchronous: the activity finishes when the reply comes, and only then
                // is the 保存成功 toast checked.
                idleUntil(a::isFinishing);
                assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            }
            JsonObject user = call("GET", "/a/u/user/detail", token, "").getAsJsonObject("data");
            assertEquals("硕士研究生", user.get("education").getAsString());
            assertEquals("江苏省苏州市姑苏区", user.get("location").getAsString());
            // The avatar is fetched from the returned URL. A 20x20 result shows that the 40x20
            // picture was cropped to a square before upload.
            BufferedImage served = ImageIO.read(new URL(user.get("img").getAsString()));
            assertTrue(served.getWidth() == 20 && served.getHeight() == 20);

            // Bringing MainActivity back to the foreground makes the mine tab reload, which then
            // shows the new name.
            main.restart().resume();
            idleUntil(() -> text(m, R.id.name_tv).equals("王维"));
        }
    }

    @Test
    public void aBlankNameIsRefused() throws Exception {
        loginNewUser();
        try (ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup()) {
            UserInfoActivity a = c.get();
            ((TextView) a.findViewById(R.id.et_name)).setText(" ");
            // A name of only a space is refused as blank: the toast asks for a name and the
            // activity stays open.
            tap(a.findViewById(R.id.save_btn));
            assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
    }
}
