/*
 * Shows the user's search history in a grid and starts keyword searches from it. onCreate binds
 * the views, puts an adapter over the shared list and requests the history from
 * /a/u/search/record. The reply reaches the @Subscriber method whose tag matches the last request
 * argument, and that method refreshes the grid. Typing a key and pressing search, or tapping a
 * history item, opens KeySearchResultActivity with the key in the "key" extra. The delete icon
 * asks for confirmation, then sends a delete to the same path under its own tag, so that reply
 * goes to delList instead of the fetch handler.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.adapter.KeySearchAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.SearchKeyBean;
import com.torledex.gxbd_app.dialog.NotifyCommonDialog;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 关键字检索界面
 */

public class KeySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.del_img)
    ImageView delImg;
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * The adapter and onItemClick both read this list. The fetch handler swaps in a new instance,
     * so setList must follow each swap to keep the grid and the click positions on the same
     * entries.
     */
    private List<SearchKeyBean.SearchKey> list=new ArrayList<>();
    private KeySearchAdapter keySearchAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_key_search);
        ButterKnife.bind(this);
        keySearchAdapter=new KeySearchAdapter(list,this);
        gridview.setAdapter(keySearchAdapter);
        gridview.setOnItemClickListener(this);
        doGetList();
    }



    /**
     * No parameters are sent. The last argument is the event tag that the handler below subscribes
     * to.
     */
    private void doGetList(){
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/search/record", params,"/a/u/search/record");
    }
    @Subscriber(tag = "/a/u/search/record")
    private void doGetList(HttpRspObject hro) {
        String retCode     = hro.getStatus();
        String respData    = hro.getRspBody();
        hideWaiting();
        // This runs before the status check, so an error reply also empties the history list the
        // activity holds.
        list.clear();
        if (retCode.equals("0")) {
            try {
                SearchKeyBean keyBean= GsonUtil.GsonToBean(respData,SearchKeyBean.class);
                // This assigns a new list object and does not fill the old one, which is why the
                // adapter is handed the list again on the next line.
                list=keyBean.getData();
                keySearchAdapter.setList(list);
                keySearchAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while parsing or updating, including a bean with no data, ends here
                // and shows the generic data-exception message.
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            ToastUtil.showMessage(this,hro.getErrMsg());
        }
    }

    public void back(View view) {
        finish();
    }

    @OnClick({R.id.search_tv, R.id.del_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // A key that is empty or only whitespace is refused. The trimmed text is the key
                // that gets passed on.
                if(StringUtil.isBlank(etKey.getText().toString().trim())){
                    ToastUtil.showMessage(context,"请输入关键字");
                    return;
                }
                hideKeyboard();
                Intent intent=new Intent(this,KeySearchResultActivity.class);
                intent.putExtra("key", etKey.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.del_img:
                // The dialog is a shared singleton. The callback set next dismisses the dialog and
                // only then calls delList.
                NotifyCommonDialog.getInstance().showLoading(this,"确定删除全部历史记录？","删除");
                NotifyCommonDialog.getInstance().setDialogCallback(new NotifyCommonDialog.DialogOk(){
                    @Override
                    public void onListen() {
                        NotifyCommonDialog.getInstance().dimissLoading();
                        delList();
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,KeySearchResultActivity.class);
        // The position indexes the same list the adapter displays.
        intent.putExtra("key",list.get(position).getKey());
        startActivity(intent);
    }

    private void delList(){
        // The wait indicator shown here is hidden by the delete handler once the reply arrives.
        showWaiting("");
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().delHttpReq(this, "/a/u/search/record", params,"/a/u/search/recorddel");
    }
    @Subscriber(tag = "/a/u/search/recorddel")
    private void delList(HttpRspObject hro) {
        String retCode     = hro.getStatus();
        String respData    = hro.getRspBody();
        hideWaiting();
        // On success the emptied list is handed to the adapter, which clears the grid without
        // fetching again; on failure the history stays as shown.
        if (retCode.equals("0")) {
            try {
                list.clear();
                keySearchAdapter.setList(list);
                keySearchAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(this,hro.getErrMsg());
        }
    }
}
