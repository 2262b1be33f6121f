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
import com.torledex.gxbd_app.http.UrlConstantQdb;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

/**
 * 意见反馈：a free text sent to /a/u/feedback as "content".
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        submitBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        if (StringUtil.isBlank(content)) {
            ToastUtil.showMessage(this, "请输入反馈内容");
            return;
        }
        showWaiting("");
        RequestParams params = new RequestParams();
        params.put("content", content);
        HttpUtilQdbEx.getInstance().postHttpReq(this, UrlConstantQdb.U_FEEDBACK, params, UrlConstantQdb.U_FEEDBACK);
    }

    @Subscriber(tag = UrlConstantQdb.U_FEEDBACK)
    private void onFeedBack(HttpRspObject rsp) {
        hideWaiting();
        ToastUtil.showMessage(this, rsp.getErrMsg());
        if (rsp.getStatus().equals("0")) {
            finish();
        }
    }
}
