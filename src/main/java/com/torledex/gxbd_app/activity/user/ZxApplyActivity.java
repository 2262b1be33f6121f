package com.torledex.gxbd_app.activity.user;

import android.os.Bundle;
import android.view.View;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;

/**
 * 注销申请：the account-cancellation notice. The API has no cancellation path (UrlConstantQdb
 * lists none), so the screen shows the notice and goes back; it binds no views.
 */
public class ZxApplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_zx_apply);
    }

    public void back(View view) {
        finish();
    }
}
