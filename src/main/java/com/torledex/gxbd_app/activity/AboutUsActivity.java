package com.torledex.gxbd_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.util.Utility;

/**
 * 关于我们：the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.verson_tv)
    TextView versonTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        versonTv.setText("V" + Utility.getAppVersion(this));
    }

    public void back(View view) {
        finish();
    }
}
