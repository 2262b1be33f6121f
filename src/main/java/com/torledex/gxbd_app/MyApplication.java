package com.torledex.gxbd_app;

import android.app.Application;
import android.graphics.Typeface;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: points the app at the API server, registers with WeChat, and holds the
 * shared category tree and the title font.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static List<CateFirst> categoryList = new ArrayList<>();

    public static IWXAPI api;

    private Typeface typeface_syst_medium;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constant.setServer(getString(R.string.api_url));
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        api.registerApp(Constant.WX_APP_ID);
    }

    public static MyApplication getInstace() {
        return instance;
    }

    /** The title font (assets/fonts), loaded on first use. */
    public Typeface getTypeface_syst_medium() {
        if (typeface_syst_medium == null) {
            typeface_syst_medium = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSerif-Bold.ttf");
        }
        return typeface_syst_medium;
    }

    /** The category tree loaded at start or login; empty until then. */
    public static List<CateFirst> getCategoryList() {
        return categoryList;
    }

    public static void setCategoryList(List<CateFirst> list) {
        categoryList = list;
    }
}
