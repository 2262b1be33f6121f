/*
 * Checks WelcomeActivity's start-up paths. On a first launch it shows a WelcomeDialog for consent:
 * refusing once shows a toast and keeps the screen, refusing again closes it, and accepting is
 * stored so later launches skip the dialog. With consent recorded under agreement_dialog, a
 * logged-in user has the categories loaded and is sent to the main screen even when that load
 * fails. A logged-out user is sent to login after a delay.
 */
package com.torledex.gxbd_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.view.WelcomeDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first launch asks for consent; then a logged-in user goes to the main screen, others to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void refusingTwiceClosesTheStartScreen() {
        try (ActivityController<WelcomeActivity> controller =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            // No consent is stored yet, so the dialog opens during setup.
            WelcomeDialog dialog = (WelcomeDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            dialog.getBtn_cancel().performClick();
            // Idling the main looper runs whatever the click posted before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The first refusal only warns, asking for agreement, and the activity stays.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("同意"));
            assertFalse(controller.get().isFinishing());

            dialog.getBtn_cancel().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A second refusal finishes the screen.
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void acceptingIsRememberedAndOpensLoginWhenLoggedOut() {
        try (ActivityController<WelcomeActivity> controller =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            ((WelcomeDialog) ShadowDialog.getLatestDialog()).getBtn_ok().performClick();
            // Two seconds of looper time let the delayed start of the next screen run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
        // Clearing the dialog record makes the null check below see only dialogs of the second
        // launch.
        ShadowDialog.reset();
        try (ActivityController<WelcomeActivity> again =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            // No dialog on the second launch shows the acceptance was remembered.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void loggedInLoadsCategoriesThenOpensMain() throws Exception {
        // Setting agreement_dialog to 1 skips the consent dialog, as an earlier acceptance would.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "agreement_dialog", 1);
        loginNewUser();
        try (ActivityController<WelcomeActivity> controller =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            // The categories are cached in category_data before the main screen is started.
            idleUntil(() -> PreferencesUtils.getString(controller.get(), "category_data", "").contains("\"data\""));
            // The extra 200 ms lets the start that follows the load run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedCategoryLoadStillGoesOnToMain() throws Exception {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "agreement_dialog", 1);
        loginNewUser();
        // Requests can no longer connect; the toast record is reset before the launch, and
        // awaitConnectFailure waits for the failed category load.
        pointAtClosedPort();
        ShadowToast.reset();
        try (ActivityController<WelcomeActivity> controller =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            awaitConnectFailure();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A failed load still leads on to MainActivity.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
