package com.torledex.gxbd_app.activity;

/**
 * 绑定手机号 (opened by the WeChat link on the login screen). The WeChat sign-in service is not
 * rebuilt, so this is registration's plain path: mobile and SMS code, then RegisterPwdActivity.
 * Closes on "finish_login", which RegisterPwdActivity posts once registered.
 */
public class BindMobileActivity extends RegisterActivity {
}
