/*
 * Shows the registration user agreement and, once the agree button is pressed, moves on to
 * RegisterActivity. The launching intent's "flag" extra decides whether the bottom bar is made
 * visible.
 */
package com.torledex.gxbd_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;

/**
 * 注册-用户协议
 */
public class RegisterAgreeActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.agree_btn)
    Button agreeBtn;

    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_register_agree);
        ButterKnife.bind(this);
        // getExtras() is null when the intent carries no extras, so callers must supply a bundle;
        // a bundle without "flag" reads as 0.
        flag = getIntent().getExtras().getInt("flag");
        agreeBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
        // Only flag 0 forces the bottom bar visible; any other value leaves the visibility the
        // layout gives it.
        if (flag == 0) {
            bottomLl.setVisibility(View.VISIBLE);
        }
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.agree_btn)
    public void onViewClicked() {
        Intent intent = new Intent(RegisterAgreeActivity.this, RegisterActivity.class);
        startActivity(intent);
        // Finishing removes the agreement screen from the back stack, so Back from
        // RegisterActivity does not return to it.
        finish();
    }
}
