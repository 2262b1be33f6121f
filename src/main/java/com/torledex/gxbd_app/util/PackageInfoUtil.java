package com.torledex.gxbd_app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's package info.
 */
public class PackageInfoUtil {

    /** The app's versionName ("" if it cannot be read). */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
