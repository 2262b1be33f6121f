package com.torledex.gxbd_app.util;

import android.content.Context;

/**
 * Keeps the logged-in user's profile.
 */
public class UserData {

    /** Stores the raw user detail reply body under "user_info" (read back as a UserBean). */
    public static void saveUserData(Context context, String body) {
        PreferencesUtils.putString(context, "user_info", body);
    }
}
