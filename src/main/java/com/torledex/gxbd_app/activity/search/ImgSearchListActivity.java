/*
 * Searches images by keyword page by page and shows the accumulated results in a two-column grid.
 * onCreate only copies the "key" extra into the text field; a search starts when the button is
 * pressed, which resets paging and calls doSearch. The "/a/u/img/search" subscriber works out the
 * page count from the reported total, appends the page's items to imgList, rebuilds the grid and
 * advances page. Tapping an image requests its detail, and the response opens ImgDetailActivity,
 * the membership dialog for two error statuses, or an error toast, as on the category list screen.
 */
package com.torledex.gxbd_app.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.adapter.ImgListAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.ImgListBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ImgSearchListActivity extends BaseActivity {
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String keyContent = ""; //搜索关键字
    /**
     * The index of the next page to request, starting at 0. It moves forward only after a response
     * that parses fully.
     */
    private int page = 0;//当前页
    /**
     * Starting at 1 lets the first request pass the check in doSearch before any total is known.
     */
    private int pageTotal = 1;//总页数
    private int pageSize = 10;//每页数量

    /**
     * Grows across the pages of one search and is cleared when a page-0 response arrives; each
     * adapter is given this same list.
     */
    List<ImgListBean.Img> imgList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_img_search_list);
        ButterKnife.bind(this);

        // Requires a bundle on the intent. The keyword only fills the field; no request is made
        // until the button is pressed.
        keyContent = getIntent().getExtras().getString("key");
        etKey.setText(keyContent);
    }
    private void doSearch() {
        // Once every page is loaded, page equals pageTotal and the request is skipped with a
        // toast. For example, 25 results give pageTotal 3, so after pages 0, 1 and 2 page is 3 and
        // the next call stops here.
        if(page==pageTotal){
            ToastUtil.showMessage(this,"没有更多数据了");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key",keyContent);
        params.put("page",page);
        params.put("size",pageSize);
        // Key, page and size are sent as request parameters, and the tag matches the subscriber
        // below.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/img/search", params, "/a/u/img/search");
    }
    @Subscriber(tag = "/a/u/img/search")
    private void doSearch(HttpRspObject httpRspObject) {
        String status = httpRspObject.getStatus();
        String rspBody = httpRspObject.getRspBody();

        hideWaiting();
        // A page-0 response starts a new result set. The list is cleared before the status check,
        // so a failed first page also empties it.
        if(page==0){
            imgList.clear();
        }
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject meta = data.getJSONObject("meta");
                // Rounds up: total 25 with pageSize 10 leaves 25 % 10 = 5, so pageTotal is 25 / 10
                // + 1 = 3; total 20 gives exactly 2, and total 0 gives 0.
                int total = Integer.parseInt(meta.getString("total"));
                if(total%pageSize==0){
                    pageTotal = total/pageSize;
                }else {
                    pageTotal = total/pageSize+1;
                }
                JSONArray result = data.getJSONArray("result");
                // An empty page adds nothing, but the grid is still rebuilt below.
                if (result == null || result.length() <= 0) {

                } else {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        ImgListBean.Img imgBean = new ImgListBean.Img();
                        // Each item needs "id", "img" and "title". A missing key throws, which
                        // skips the rebuild and the page advance, while items already added stay
                        // in imgList.
                        imgBean.setId(item.getInt("id"));
                        imgBean.setImg(item.getString("img"));
                        imgBean.setTitle(item.getString("title"));
                        imgList.add(imgBean);
                    }
                }
                initRecyclerView(imgList);
                // The guard keeps page from passing pageTotal; with total 0, pageTotal becomes 0
                // and page stays 0.
                if(page<pageTotal){
                    page++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ToastUtil.showMessage(this, httpRspObject.getErrMsg());
        }
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView(List<ImgListBean.Img> recylceImgs) {
        // Called after every page, so the whole accumulated imgList is rebound with a new adapter
        // and the grid scrolls back to position 0.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(mLayoutManager);

        // Caps spare views of view type 0 and off-screen cached views at 10 each.
        recyclerview.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerview.setItemViewCacheSize(10);
        //滚动至顶部
        recyclerview.post(new Runnable() {
            public void run() {
                if (recyclerview != null) {
                    recyclerview.scrollToPosition(0);
                }
            }
        });
        ImgListAdapter mTextAdapter = new ImgListAdapter(this, recylceImgs);

        mTextAdapter.setTextCallback(new ImgListAdapter.TextCallback() {
            @Override
            public void onListen(int id) {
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
        // The dialog can be closed only through its two buttons, not by the back key or a tap
        // outside.
        vipDialog.setCancelable(false);
        vipDialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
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
        // The response is tagged "ImgSearchListActivity" rather than "/a/u/img/info", so it
        // reaches this class's subscriber below.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/img/info/" + id, params, "ImgSearchListActivity");
    }
    @Subscriber(tag = "ImgSearchListActivity")
    private void doGetDetail(HttpRspObject httpRspObject) {
        String status = httpRspObject.getStatus();
        String rspBody = httpRspObject.getRspBody();

        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // Only data.img is read. A missing key is caught below, and no screen opens.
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

    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        if (StringUtil.isBlank(etKey.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请输入关键字");
        } else {
            hideKeyboard();
            // Resetting page to 0 and pageTotal to 1 lets a new keyword pass the check in
            // doSearch, and makes its first response clear the old results. The indicator is
            // hidden when that response arrives.
            showWaiting("");
            page = 0;
            pageTotal = 1;
            keyContent = etKey.getText().toString().trim();//搜索关键字
            doSearch();
        }
    }
}
