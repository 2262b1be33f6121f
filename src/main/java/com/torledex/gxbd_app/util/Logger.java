package com.torledex.gxbd_app.util;

import android.util.Log;

/**
 * Debug log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
