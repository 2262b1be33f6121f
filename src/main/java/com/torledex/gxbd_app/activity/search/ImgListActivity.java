/*
 * Shows a two-column grid of images for the category whose "pid" and "title" arrive in the
 * launching intent, and opens one image's detail when it is tapped. onCreate starts the list
 * request, and the "/a/u/img/list" subscriber builds the grid from the response with
 * initRecyclerView. A tapped item's id goes to doGetDetail. Its "/a/u/img/info" response does one
 * of three things: it starts ImgDetailActivity with the image string, opens the membership dialog
 * for two specific error statuses, or shows the server's error message. Each request shows the
 * waiting indicator, and each handler hides it first.
 */
package com.torledex.gxbd_app.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.adapter.ImgListAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.ImgListBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ImgListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String pid;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_img_list);
        ButterKnife.bind(this);

        // Both extras are read from getExtras(), so the launching intent must carry a bundle. The
        // pid becomes the last path segment of the list URL; for example, pid "7" requests
        // "/a/u/img/list/7".
        pid = getIntent().getExtras().getString("pid");
        title = getIntent().getExtras().getString("title");
        titleTv.setText(title);

        // The indicator stays up until the list handler calls hideWaiting, whatever status comes
        // back.
        showWaiting("");
        doGetList();
    }

    private void doGetList() {
        RequestParams params = new RequestParams();
        // The fourth argument is the tag the response is delivered under. It matches the
        // @Subscriber tag below, which is the fixed path without the pid.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/img/list/" + pid, params, "/a/u/img/list");
    }

    @Subscriber(tag = "/a/u/img/list")
    private void doGetList(HttpRspObject httpRspObject) {
        String status = httpRspObject.getStatus();
        String rspBody = httpRspObject.getRspBody();

        // The indicator is hidden before the status check, so it clears on success, on an error
        // status and on a parse failure alike.
        hideWaiting();
        if (status.equals("0")) {
            try {
                ImgListBean bean = GsonUtil.GsonToBean(rspBody, ImgListBean.class);
                initRecyclerView(bean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(this, httpRspObject.getErrMsg());
        }
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView(List<ImgListBean.Img> recylceImgs) {
        // A fresh layout manager and adapter are built on each call, so the grid shows exactly the
        // list passed in.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(mLayoutManager);

        // Keeps up to 10 spare item views of view type 0 and 10 off-screen cached views, so
        // scrolling back reuses views instead of inflating new ones.
        recyclerview.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerview.setItemViewCacheSize(10);
        //滚动至顶部
        recyclerview.post(new Runnable() {
            public void run() {
                // The runnable runs after the current pass; the null check covers bindings that
                // were cleared before it ran.
                if (recyclerview != null) {
                    recyclerview.scrollToPosition(0);
                }
            }
        });
        ImgListAdapter mTextAdapter = new ImgListAdapter(this, recylceImgs);

        mTextAdapter.setTextCallback(new ImgListAdapter.TextCallback() {
            @Override
            public void onListen(int id) {
                // The adapter reports the tapped image's id, which is fetched separately to get
                // the full image.
                doGetDetail(id);
            }
        });
        recyclerview.setAdapter(mTextAdapter);
    }
    public void back(View v) {
        this.finish();
    }

    /**
     * 开通收费项目提示
     */
    private void openVipDialog(String notify, Context context) {
        final Dialog vipDialog = new Dialog(context, R.style.MyDialogStyle);
        vipDialog.setContentView(R.layout.notify_dialog);
        TextView tvMsg = vipDialog.findViewById(R.id.title);
        Button btn_ok = vipDialog.findViewById(R.id.btn_ok);
        Button btn_cancel = vipDialog.findViewById(R.id.btn_cancel);
        btn_ok.setText("去开通");
        tvMsg.setText(notify);
        // Neither the back key nor a tap outside closes the dialog, so it ends only through one of
        // its two buttons.
        vipDialog.setCancelable(false);
        vipDialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
                // The dialog is dismissed first so it is not left showing behind the membership
                // screen.
                Intent intent = new Intent(context,OpenVipActivity.class);
                context.startActivity(intent);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
            }
        });
        vipDialog.show();
    }
    private void doGetDetail(int id) {
        showWaiting("");
        RequestParams params = new RequestParams();
        // The id becomes the last path segment, while the response is delivered under the fixed
        // "/a/u/img/info" tag.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/img/info/" + id, params, "/a/u/img/info");
    }
    @Subscriber(tag = "/a/u/img/info")
    private void doGetDetail(HttpRspObject httpRspObject) {
        String status = httpRspObject.getStatus();
        String rspBody = httpRspObject.getRspBody();

        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // Only data.img is read. A missing key throws and is caught below, so no detail
                // screen opens.
                String img = jsonData.getString("img");

                Intent intent = new Intent(context, ImgDetailActivity.class);
                intent.putExtra("img",img);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(status.equals("-2021")||status.equals("-2022")){
            openVipDialog(httpRspObject.getErrMsg(), this);
        } else {
            ToastUtil.showMessage(this, httpRspObject.getErrMsg());
        }
    }
}
