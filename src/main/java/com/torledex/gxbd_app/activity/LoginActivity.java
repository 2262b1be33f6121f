/*
 * Login screen: it checks that a phone number and password were entered and that the agreement
 * checkbox is ticked, then posts them to /a/login. A successful reply saves the token as
 * "sessionid" and saves the phone number in preferences, then requests /a/u/category. That reply's
 * categories go into MyApplication and are cached as raw JSON before MainActivity opens and this
 * screen finishes. Each request's string tag matches the @Subscriber method that handles its
 * reply, and other clicks open registration, password recovery, phone binding and the two
 * agreement pages.
 */
package com.torledex.gxbd_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.bean.LoginBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.view.AgreementDialog;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.wx_login_tv)
    TextView wxLoginTv;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    //用户是否已经同意隐私政策
    private int agreeFlag = 0;

    /**
     * The span offsets in getClickableSpan are hard-coded against this exact text, so editing the
     * text means recomputing them.
     */
    private String content = "登录即代表您已经阅读和同意《隐私政策》和《服务条款》";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        loginBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
        etMobile.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
        agreeTv.setText(getClickableSpan());
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight hides the background flash when one is pressed.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Builds the agreement sentence with two coloured, clickable ranges without underlines; each
     * range opens MyWebActivity with its own title and URL.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString(content);
        //设置文字的单击事件
        ClickableSpan clickableSpan_1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MyWebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Constant.PRIVACY_AGREEMENT);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /**
                 * 去下划线，可以通过对其父类的参数进行重新赋值修改，（此修改只是去下划线，如果要修改颜色，字体等，通过其他方法修改）
                 * */
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan_2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MyWebActivity.class);
                intent.putExtra("title", "服务条款");
                intent.putExtra("url", Constant.USER_AGREEMENT);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Counting the characters of content from 0, the first 《 is at 13 and its closing 》 at 18,
        // so [13,18) covers 《隐私政策 without the closing bracket; likewise [20,25) covers 《服务条款.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of a range joins the span, and text
        // inserted at the end does not.
        spanStr.setSpan(clickableSpan_1, 13, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickableSpan_2, 20, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The same ranges are coloured title_bg here, because the spans' updateDrawState only
        // removes the underline.
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_bg)),
                13, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_bg)),
                20, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //特别的，当你为TextView设置上ClickableSpan时，TextView会失去原有的高亮文字选中效果，需要的话需要重新设置一下高亮颜色
        return spanStr;
    }

    public void back(View v) {
        this.finish();
    }

    @OnClick({R.id.wx_login_tv, R.id.login_btn, R.id.register_tv, R.id.forget_pwd_tv, R.id.agree_img, R.id.agree_tv})
    public void onViewClicked(View view) {
        // Every bound click lands here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.wx_login_tv:
                Intent intent = new Intent(this, BindMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // Validation stops at the first failure, in the order phone number, password,
                // agreement, and each failure only shows a toast.
                if (StringUtil.isBlank(etMobile.getText().toString())) {
                    ToastUtil.showMessage(this, "请先输入手机号");
                    return;
                }
                if (StringUtil.isBlank(etPwd.getText().toString())) {
                    ToastUtil.showMessage(this, "请输入密码");
                    return;
                }
                if (agreeFlag == 0) {
                    ToastUtil.showMessage(this, "请您先阅读和同意《隐私政策》和《用户服务协议》");
                    return;
                }
                onBtnLogin();
                break;
            case R.id.register_tv:
                Intent it_register = new Intent(this, RegisterAgreeActivity.class);
                it_register.putExtra("flag", 0);
                startActivity(it_register);
                break;
            case R.id.forget_pwd_tv:
                Intent it_findPwd = new Intent(this, FindPwdActivity.class);
                startActivity(it_findPwd);
                break;
            // Each tap flips agreeFlag between 0 and 1 and swaps the checkbox image to match.
            case R.id.agree_img:
                if (agreeFlag == 0) {
                    agreeImg.setImageResource(R.mipmap.btn_dimension_selected);
                    agreeFlag = 1;
                } else {
                    agreeImg.setImageResource(R.mipmap.btn_dimension_normal);
                    agreeFlag = 0;
                }
                break;
            case R.id.agree_tv:
                break;
        }
    }

    /**
     * Shows AgreementDialog; when its callback fires, it ticks the checkbox and sets agreeFlag to
     * 1, the same state that tapping the image produces.
     */
    private void agreementDialog() {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setTextCallback(new AgreementDialog.TextCallback() {
            @Override
            public void onListen() {
                agreeImg.setImageResource(R.mipmap.btn_dimension_selected);
                agreeFlag = 1;
            }
        });
        dialog.show();
    }

    //用户登录接口
    private void onBtnLogin() {
        try {
            showWaiting("登录中");

            RequestParams params = new RequestParams();

            // The phone number and password are sent untrimmed, while the phone number saved after
            // success is trimmed.
            params.put("mobile", etMobile.getText().toString());
            params.put("pwd", etPwd.getText().toString());

            // The tag "LoginActivity" pairs this POST with loginUpdate.
            HttpUtilQdbEx.getInstance().postHttpReq(this, "/a/login", params, "LoginActivity");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //用户登录回调
    @Subscriber(tag = "LoginActivity")
    private void loginUpdate(HttpRspObject event) {
        hideWaiting();

        String errCode = event.getStatus();
        String result = event.getRspBody();

        // If the body parses to a null LoginBean, nothing further happens: the user stays on this
        // screen, and the waiting dialog is already hidden.
        if (errCode.equals("0")) {
            LoginBean loginBean = GsonUtil.GsonToBean(result, LoginBean.class);
            if (loginBean != null) {
                PreferencesUtils.putString(this, "sessionid", loginBean.getToken());
                PreferencesUtils.putString(this, "mobile", etMobile.getText().toString().trim());

                //获取分类信息
                doGetList();
            }
        } else {
            ToastUtil.showMessage(this, event.getErrMsg());
        }
    }

    private void doGetList() {
        showWaiting("");

        RequestParams params = new RequestParams();

        // No parameters are sent; the tag "login_init" pairs this GET with the
        // doGetList(HttpRspObject) overload below.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/category", params, "login_init");
    }

    @Subscriber(tag = "login_init")
    private void doGetList(HttpRspObject event) {
        String errCode = event.getStatus();
        String result = event.getRspBody();

        hideWaiting();

        // MainActivity opens only after the categories are stored in MyApplication and under
        // "category_data". Any exception along the way is caught and printed, leaving the user on
        // this screen with no message.
        if (errCode.equals("0")) {
            try {
                CategoryBean categoryBean = GsonUtil.GsonToBean(result, CategoryBean.class);

                MyApplication.setCategoryList(categoryBean.getData());

                PreferencesUtils.putString(this, "category_data", result);

                Intent it = new Intent(this, MainActivity.class);
                startActivity(it);

                this.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // On failure the token already saved by loginUpdate stays in preferences.
            ToastUtil.showMessage(this, event.getErrMsg());
        }
    }

    /**
     * Lets another screen close the login page by posting on the "finish_login" tag; the payload
     * is ignored.
     */
    @Subscriber(tag = "finish_login")
    private void finishLogin(Object event) {
        this.finish();
    }

}
