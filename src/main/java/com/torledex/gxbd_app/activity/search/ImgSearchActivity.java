/*
 * Loads the image category tree and offers a keyword search. onCreate posts message 101 to the
 * handler, which shows the waiting indicator and requests "/a/u/img/category". The subscriber for
 * that tag turns the "data" array into TreeNode objects, recursing through each item's "items" via
 * addChild, and adds the resulting AndroidTreeView to the container. The tree's expansion state is
 * written in onSaveInstanceState and reapplied after the tree is next built. The search button
 * passes the trimmed keyword to ImgSearchListActivity.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.TreeNode;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.view.AndroidTreeView;
import com.torledex.gxbd_app.view.ArrowExpandSelectableHeaderHolder;
import com.torledex.gxbd_app.view.IconTreeItemHolder;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ImgSearchActivity extends BaseActivity {
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.container)
    ViewGroup containerView;


    private AndroidTreeView tView;
    /** The tree's expansion state saved before the screen was recreated; applied once it is built. */
    private String tState;
    /**
     * Message 101 shows the indicator and starts the category request, message 100 only hides the
     * indicator, and other codes are ignored. Built without a Looper argument, the handler uses
     * the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    showWaiting("");
                    doGetList();
                    break;
                case 100:
                    hideWaiting();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_img_search);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // Only a recreated activity gets a saved bundle; on a fresh start tState stays null.
            tState = savedInstanceState.getString("tState");
        }
        // Sending a message queues the request, so it starts only after onCreate has returned.
        handler.sendEmptyMessage(101);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until the tree exists, so a recreation before the category response
        // arrives starts with no saved state.
        if (tView != null) {
            outState.putString("tState", tView.getSaveState());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取子栏目
     */
    private void addChild(JSONObject parentJ, TreeNode parent) {
        // Walks the item's "items" array depth first. Each child becomes a node under parent and
        // is passed back in, so nesting of any depth is copied, and an item with no or empty
        // "items" adds nothing. The try covers the whole loop, so a child missing "title" stops
        // its later siblings at that level. A failure deeper down is caught by that recursive
        // call's own try and only cuts that subtree short.
        try {
            if(parentJ.has("items")){
                JSONArray dataArray = parentJ.getJSONArray("items");
                if (dataArray == null || dataArray.length() <= 0) {
                } else {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        // A missing "pid" leaves an empty string on the node.
                        String pid = "";
                        if(jsonObject.has("pid")){
                            pid = jsonObject.getString("pid");
                        }
                        TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.mipmap.btn_open, title,pid));

                        parent.addChild(treeNode);
                        addChild(jsonObject, treeNode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetList() {
        RequestParams params = new RequestParams();
        // The category request takes no parameters, and its tag matches the subscriber below.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/img/category", params, "/a/u/img/category");
    }

    @Subscriber(tag = "/a/u/img/category")
    private void doGetList(HttpRspObject httpRspObject) {
        String status = httpRspObject.getStatus();
        String rspBody = httpRspObject.getRspBody();

        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // An empty "data" array builds no tree, leaving the container as it was and tView
                // null.
                if (dataArray == null || dataArray.length() <= 0) {

                } else {
                    TreeNode root = TreeNode.root();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        String title = item.getString("title");
                        String pid = "";
                        if(item.has("pid")){
                            pid = item.getString("pid");
                        }
                        // Only top-level nodes get an ArrowExpandSelectableHeaderHolder here;
                        // nodes added by addChild are given no holder in this code.
                        TreeNode folder = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.mipmap.btn_open, title,pid))
                                .setViewHolder(new ArrowExpandSelectableHeaderHolder(ImgSearchActivity.this));
                        addChild(item, folder);
                        root.addChildren(folder);
                    }

                    tView = new AndroidTreeView(this, root);
                    tView.setDefaultAnimation(true);
                    tView.setUse2dScroll(false);
                    tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
                    tView.setDefaultViewHolder(ArrowExpandSelectableHeaderHolder.class);
                    containerView.addView(tView.getView());
                    tView.setUseAutoToggle(false);
                    // Applies the state read in onCreate, which is still null on a fresh start.
                    tView.restoreState(tState);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ToastUtil.showMessage(this, httpRspObject.getErrMsg());
        }
    }

    public void back(View v) {
        this.finish();
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // A keyword of only spaces counts as blank and just shows the toast. Otherwise the
                // same trimmed text becomes the "key" extra that ImgSearchListActivity reads.
                if (StringUtil.isBlank(etKey.getText().toString().trim())) {
                    ToastUtil.showMessage(context, "请输入关键字");
                } else {
                    hideKeyboard();
                    Intent intent = new Intent(this, ImgSearchListActivity.class);
                    intent.putExtra("key", etKey.getText().toString().trim());
                    startActivity(intent);
                }
                break;
        }
    }
}
