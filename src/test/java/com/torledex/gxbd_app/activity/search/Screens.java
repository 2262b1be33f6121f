package com.torledex.gxbd_app.activity.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.AppTestBase;

/** Small look-ups the search screens' tests share. */
final class Screens {

    /** The first TextView (or CheckBox) under root, depth first, whose text is text; null if none. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen activity starts, once a reply has made it start one. */
    static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        AppTestBase.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
