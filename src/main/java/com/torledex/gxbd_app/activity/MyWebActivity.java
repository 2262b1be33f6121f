package com.torledex.gxbd_app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;

/**
 * Shows a web page (the agreements) under a title. Extras: "title" and "url".
 */
public class MyWebActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_my_web);
        ButterKnife.bind(this);

        titleTv.setText(getIntent().getStringExtra("title"));
        // Links open inside this WebView instead of handing off to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    public void back(View view) {
        finish();
    }
}
