package com.torledex.gxbd_app.util;

import android.content.Context;

/**
 * Login state.
 */
public class BaseLoginUtil {

    /** Logged in when a session token ("sessionid") is stored. */
    public static boolean checkLogin(Context context) {
        return !StringUtil.isBlank(PreferencesUtils.getString(context, "sessionid", ""));
    }
}
