/*
 * Hands the launching intent to the app's WeChat API object, which calls back onResp with the pay
 * result. The result is posted on the EventBus with the same string as event and tag, and the
 * activity finishes either way.
 */
package com.torledex.gxbd_app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torledex.gxbd_app.MyApplication;

import org.simple.eventbus.EventBus;

/**
 * Receives the WeChat pay result and passes it to OpenVipActivity as "wxpay_success" (errCode 0)
 * or "wxpay_fail", then closes. No layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any non-zero errCode is reported as a failure.
        if (resp.errCode == 0) {
            EventBus.getDefault().post("wxpay_success", "wxpay_success");
        } else {
            EventBus.getDefault().post("wxpay_fail", "wxpay_fail");
        }
        finish();
    }
}
