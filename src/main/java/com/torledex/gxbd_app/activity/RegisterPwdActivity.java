/*
 * Final registration step: collects a nickname and a password typed twice, checks them locally,
 * then posts them to /a/register with the mobile number and verification code read from the
 * launching intent. The reply arrives in the tagged subscriber. On success it saves the returned
 * token and the mobile number, posts "finish_login" on EventBus and opens MainActivity. Validation
 * runs in onViewClicked, the request in onBtnRegister(), and the reply handling in
 * onBtnRegister(HttpRspObject).
 */
package com.torledex.gxbd_app.activity;

import android.content.Intent;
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
import com.torledex.gxbd_app.bean.LoginBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 设置注册密码
 */
public class RegisterPwdActivity extends BaseActivity {
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_re)
    EditText etPwdRe;
    @BindView(R.id.register_btn)
    Button registerBtn;


    /**
     * Both default to empty but are replaced in onCreate by the "mobile" and "mobile_code" extras;
     * getString yields null for a missing key.
     */
    private String mobile = "";
    private String mobileCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_register_pwd);
        ButterKnife.bind(this);
        mobile = getIntent().getExtras().getString("mobile");
        mobileCode = getIntent().getExtras().getString("mobile_code");

        registerBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());

    }

    public void back(View view) {
        finish();
    }


    private void onBtnRegister() {
        try {
            // The waiting indicator is hidden only by the response subscriber; if this block
            // throws, the exception is just printed.
            showWaiting("注册中");
            RequestParams params = new RequestParams();
            params.put("mobile", mobile);
            params.put("verify", mobileCode);
            params.put("password", etPwd.getText().toString().trim());
            // The "img" parameter is always sent as an empty string. The nickname and password are
            // sent trimmed, matching how onViewClicked checked them.
            params.put("img", "");
            params.put("nick", etNick.getText().toString().trim());
            // The last argument equals the @Subscriber tag of the overload below, which handles
            // the reply.
            HttpUtilQdbEx.getInstance().postHttpReq(this, "/a/register", params, "/a/register");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus picks this overload by its tag and its HttpRspObject parameter, not by its name.
     */
    @Subscriber(tag = "/a/register")
    private void onBtnRegister(HttpRspObject result) {
        hideWaiting();
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        // Only status "0" counts as success. On success the server's message is shown as the toast.
        if (status.equals("0")) {
            ToastUtil.showMessage(RegisterPwdActivity.this, result.getErrMsg());
            LoginBean registerbean = GsonUtil.GsonToBean(rspBody, LoginBean.class);
            // If the body does not parse into a LoginBean, the success toast still shows, but
            // nothing is saved and the screen stays open.
            if (registerbean != null) {

                // The session and mobile are written before MainActivity starts, so they are
                // already stored when it opens.
                PreferencesUtils.putString(this, "sessionid", registerbean.getToken());
                PreferencesUtils.putString(this, "mobile", mobile);

                EventBus.getDefault().post("finish_login", "finish_login");  //注册之后跳转到首页

                Intent intent = new Intent(RegisterPwdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }

        } else {
            ToastUtil.showMessage(this, result.getErrMsg());
        }
    }

    @OnClick(R.id.register_btn)
    public void onViewClicked() {
        String etPwdStr = etPwd.getText().toString().trim();
        String etPwdReStr = etPwdRe.getText().toString().trim();

        // Checks run in order and only the first failure is toasted: empty name, empty password,
        // empty repeat, then mismatch. Values are trimmed before comparing, so " abc" and "abc "
        // count as equal.
        if (StringUtil.isBlank(etNick.getText().toString().trim())) {
            ToastUtil.showMessage(RegisterPwdActivity.this, "请先输入姓名");
        } else if (StringUtil.isBlank(etPwd.getText().toString().trim())) {
            ToastUtil.showMessage(RegisterPwdActivity.this, "请输入密码");
        } else if (StringUtil.isBlank(etPwdRe.getText().toString().trim())) {
            ToastUtil.showMessage(RegisterPwdActivity.this, "请再次输入密码");
        } else if (!etPwdStr.equals(etPwdReStr)) {
            ToastUtil.showMessage(RegisterPwdActivity.this, "密码不一致");
        } else {
            onBtnRegister();
        }

    }
}
