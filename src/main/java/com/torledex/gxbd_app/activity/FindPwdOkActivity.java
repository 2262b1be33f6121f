/*
 * Final step of password recovery: it takes a new password typed twice, checks it, and sends it to
 * /a/password/forget along with the phone number and verification code passed in by the previous
 * screen. A button click runs the checks, onBtnForgetPwd() sends the request, and the @Subscriber
 * method with the same path as its tag handles the reply. On success it posts a "finish_find_pwd"
 * event and closes itself.
 */
package com.torledex.gxbd_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FindPwdOkActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_re)
    EditText etPwdRe;
    @BindView(R.id.register_btn)
    Button registerBtn;

    /**
     * Replaced in onCreate by the "mobile" and "mobile_code" intent extras, which are later sent
     * as "mobile" and "verify".
     */
    private String mobile = "";
    private String mobileCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_find_pwd_ok);
        ButterKnife.bind(this);

        mobile = getIntent().getExtras().getString("mobile");
        mobileCode = getIntent().getExtras().getString("mobile_code");

        registerBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
    }

    public void back(View v) {
        this.finish();
    }

    //调用找回密码接口
    private void onBtnForgetPwd() {
        try {
            showWaiting("");

            RequestParams params = new RequestParams();

            params.put("mobile", mobile);
            params.put("verify", mobileCode);
            params.put("newpwd", etPwd.getText().toString().trim());

            // The last argument is the tag the reply is matched on, so it must stay equal to the
            // @Subscriber tag below.
            HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/password/forget", params, "/a/password/forget");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //找回密码回调
    @Subscriber(tag = "/a/password/forget")
    private void onBtnForgetPwd(HttpRspObject event) {
        hideWaiting();

        String errCode = event.getStatus();

        // Status "0" is the only success case; any other status leaves the screen open so the user
        // can retry.
        if (errCode.equals("0")) {
            ToastUtil.showMessage(this, event.getErrMsg());

            //通知关闭找回密码页面
            EventBus.getDefault().post("finish_find_pwd", "finish_find_pwd");
            this.finish();
        } else {
            ToastUtil.showMessage(this, event.getErrMsg());
        }
    }

    @OnClick(R.id.register_btn)
    public void onViewClicked() {
        String str_pwd = etPwd.getText().toString().trim();
        String str_pwdRe = etPwdRe.getText().toString().trim();

        // Checks run in order and stop at the first failure; both inputs are trimmed, so "abc "
        // and "abc" count as matching and "abc" is sent.
        if (StringUtil.isBlank(etPwd.getText().toString().trim())) {
            ToastUtil.showMessage(this, "请输入密码");
        } else if (StringUtil.isBlank(etPwdRe.getText().toString().trim())) {
            ToastUtil.showMessage(this, "请再次输入密码");
        } else if (!str_pwd.equals(str_pwdRe)) {
            ToastUtil.showMessage(this, "密码不一致");
        } else {
            onBtnForgetPwd();
        }
    }
}
