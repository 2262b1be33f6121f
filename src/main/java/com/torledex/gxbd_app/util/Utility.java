package com.torledex.gxbd_app.util;

import android.content.Context;

/**
 * Small app helpers.
 */
public class Utility {

    /** The app's versionName. */
    public static String getAppVersion(Context context) {
        return PackageInfoUtil.getAppVersion(context);
    }
}
