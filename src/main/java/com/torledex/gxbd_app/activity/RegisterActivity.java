package com.torledex.gxbd_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.http.UrlConstantQdb;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

/**
 * 注册第一步：手机号和短信验证码，下一步到 RegisterPwdActivity 设置姓名和密码。
 * Closes on "finish_login", which RegisterPwdActivity posts once registered.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.code_btn)
    Button codeBtn;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        nextBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
    }

    public void back(View view) {
        finish();
    }

    @OnClick({R.id.code_btn, R.id.next_btn, R.id.forget_pwd_tv})
    public void onViewClicked(View view) {
        String mobile = etMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.code_btn:
                if (StringUtil.isBlank(mobile)) {
                    ToastUtil.showMessage(this, "请先输入手机号");
                    return;
                }
                sendCode(mobile);
                break;
            case R.id.next_btn:
                String code = etCode.getText().toString().trim();
                if (StringUtil.isBlank(mobile)) {
                    ToastUtil.showMessage(this, "请先输入手机号");
                    return;
                }
                if (StringUtil.isBlank(code)) {
                    ToastUtil.showMessage(this, "请输入验证码");
                    return;
                }
                // RegisterPwdActivity reads these two keys and sends them as mobile and verify.
                Intent intent = new Intent(this, RegisterPwdActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("mobile_code", code);
                startActivity(intent);
                break;
            case R.id.forget_pwd_tv:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    //发送短信验证码
    private void sendCode(String mobile) {
        showWaiting("");
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        HttpUtilQdbEx.getInstance().postHttpReq(this, UrlConstantQdb.CODE_SEND, params, "/a/code/sendRegisterActivity");
    }

    /**
     * Success and failure both show the server's message (e.g. that the code was sent).
     */
    @Subscriber(tag = "/a/code/sendRegisterActivity")
    private void sendCode(HttpRspObject rsp) {
        hideWaiting();
        ToastUtil.showMessage(this, rsp.getErrMsg());
    }

    @Subscriber(tag = "finish_login")
    private void finishLogin(Object event) {
        this.finish();
    }
}
