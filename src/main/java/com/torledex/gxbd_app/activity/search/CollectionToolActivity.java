/*
 * Loads one tool entry's title and HTML content from the server and lets the user add it to
 * favorites. The intent's flag decides which extras are read and how both the detail GET and the
 * favorite PUT build their paths and parameters. Both responses reach @Subscriber methods by tag.
 * A detail with an id fills the text views and shows the bottom bar; statuses -2021 and -2022 open
 * a dialog leading to OpenVipActivity; other failures show a toast.
 */
package com.torledex.gxbd_app.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class CollectionToolActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.save_btn)
    Button saveBtn;
    private int bid;
    private int id;
    private int type;
    private long pid;
    /**
     * Passed on unchanged as signParams in the flag-1 favorite request.
     */
    private String signature;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    // 请求方式：1 按 bid/pid，2 按 type/id
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_collection_tool);
        ButterKnife.bind(this);
        // getExtras() must be non-null here. A missing "flag" reads as 0, and then neither branch
        // below nor any request runs.
        flag = getIntent().getExtras().getInt("flag");
        if (flag == 1) {
            bid = getIntent().getExtras().getInt("bid");
            type = getIntent().getExtras().getInt("type");
            pid = getIntent().getExtras().getLong("pid");
            signature = getIntent().getExtras().getString("signature");
            // Only flag 1 shows the waiting view, but the subscriber hides it in both cases.
            showWaiting("");
        } else if (flag == 2) {
            id = getIntent().getExtras().getInt("id");
            type = getIntent().getExtras().getInt("type");
        }
        doGetDetail();
    }

    private void doGetDetail() {
        RequestParams params = new RequestParams();
        if (flag == 1) {
            // Flag 1 puts bid and pid in the path, flag 2 puts type and id. Both use one tag, so
            // one subscriber handles either.
            HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/tool/info/" + bid + "/" + pid,
                    params, "/a/u/tool/infoCollectionToolActivity");
        } else if (flag == 2) {
            HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/tool/info/" + type + "/" + id,
                    params, "/a/u/tool/infoCollectionToolActivity");
        }
    }

    @Subscriber(tag = "/a/u/tool/infoCollectionToolActivity")
    private void doGetDetail(HttpRspObject object) {
        String status = object.getStatus();
        String rspBody = object.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject json = new JSONObject(rspBody);
                JSONObject data = json.getJSONObject("data");

                // Data without an id leaves the views as they are.
                if (data.has("id")) {
                    titleTv.setText(data.getString("title"));
                    // The HTML is rendered to styled text. putShelf later cuts the plain text of
                    // this result, not the raw markup.
                    contentTv.setText(Html.fromHtml(data.getString("content")));
                    bottomLl.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status.equals("-2021") || status.equals("-2022")) {
            // The server's message becomes the dialog title.
            openVipDialog(object.getErrMsg(), CollectionToolActivity.this);
        } else {
            ToastUtil.showMessage(this, object.getErrMsg());
        }
    }


    public void back(View v) {
        finish();
    }

    private void openVipDialog(String content, Context context) {

        final Dialog vipDialog = new Dialog(context, R.style.MyDialogStyle);
        vipDialog.setContentView(R.layout.notify_dialog);
        TextView title = vipDialog
                .findViewById(R.id.title);
        Button btn_ok = vipDialog.findViewById(R.id.btn_ok);
        Button btn_cancel = vipDialog
                .findViewById(R.id.btn_cancel);
        btn_ok.setText("去开通");
        title.setText(content);
        // With back and outside touches disabled, only the two buttons close the dialog.
        vipDialog.setCancelable(false);
        vipDialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
                // Dismisses first, then opens OpenVipActivity from the context that was passed in.
                Intent intent = new Intent(context, OpenVipActivity.class);
                context.startActivity(intent);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
            }
        });
        vipDialog.show();
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        putShelf();
    }

    private void putShelf() {
        try {
            showWaiting("");

            RequestParams params = new RequestParams();
            if (flag == 1) {
                params.put("title", titleTv.getText().toString());
                params.put("type", type);
                params.put("signParams", signature);
                params.put("pid", pid);
                HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/u/favorite/" + bid,
                        params, "/a/u/favoriteCollectionToolActivity");
            } else if (flag == 2) {
                params.put("title", titleTv.getText().toString());
                // Flag 2 always sends type 3 in the body, while the path carries the type from the
                // intent.
                params.put("type", 3);
                String content = contentTv.getText().toString();
                // Math.min keeps substring in range: content of 120 characters sends the first 50,
                // 30 characters sends all 30, and empty content sends "".
                params.put("signParams", content.substring(0, Math.min(50, content.length())));
                params.put("pid", id);
                HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/u/favorite/" + type,
                        params, "/a/u/favoriteCollectionToolActivity");
            }
        } catch (Exception e) {
            // Errors while building the request are only printed.
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/favoriteCollectionToolActivity")
    private void putShelf(HttpRspObject object) {
        // Hidden first so it clears whatever the status is.
        hideWaiting();
        String status = object.getStatus();
        if (status.equals("0")) {
            ToastUtil.showMessage(this, "操作成功");
        } else {
            ToastUtil.showMessage(this, object.getErrMsg());
        }
    }
}
