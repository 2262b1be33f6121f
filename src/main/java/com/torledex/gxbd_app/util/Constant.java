package com.torledex.gxbd_app.util;

import android.content.Context;
import android.os.Build;

/**
 * App-wide constants: the API base and the agreement pages on it, the success code, the app type
 * header value, the WeChat app id and the user-agent.
 */
public class Constant {

    /** API base, no trailing slash; set by setServer. */
    public static String NEW_URL;
    public static String PRIVACY_AGREEMENT;
    public static String USER_AGREEMENT;
    public static String VIP_AGREEMENT;

    public static final String RESULT_SUCCESS = "0";
    public static final String APPTYPE = "android";
    /** Placeholder WeChat app id. */
    public static final String WX_APP_ID = "wx0000000000000000";

    /**
     * Points the app at the API server at baseUrl and derives the agreement page URLs from it.
     */
    public static void setServer(String baseUrl) {
        NEW_URL = baseUrl;
        PRIVACY_AGREEMENT = baseUrl + "/agreement/privacy.html";
        USER_AGREEMENT = baseUrl + "/agreement/user.html";
        VIP_AGREEMENT = baseUrl + "/agreement/vip.html";
    }

    public static String getUserAgent(Context context) {
        return context.getPackageName() + "/" + PackageInfoUtil.getAppVersion(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
