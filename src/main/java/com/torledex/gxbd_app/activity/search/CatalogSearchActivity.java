/*
 * Shows a three-level category tree in an expandable list and filters it by a typed key. On each
 * resume the tree comes from the MyApplication cache, else from the JSON stored in preferences
 * (parsed on a worker thread), else from a server request. The handler's message 100 shows
 * whatever mListData holds, and message 101 starts the request. The response subscriber stores the
 * raw body and fills the cache. The search button rebuilds the list from copies of the cached
 * tree, so filtering only changes the copies and not the cache.
 */
package com.torledex.gxbd_app.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.adapter.CataLogExpandLvAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.bean.CateSencond;
import com.torledex.gxbd_app.bean.CateThird;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CatalogSearchActivity extends BaseActivity {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.lv)
    ExpandableListView lv;

    /**
     * The tree the list shows. It is replaced whole by the cache, the stored JSON or the server
     * response.
     */
    private List<CateFirst> mListData = new ArrayList<>();
    /**
     * Rebuilt with a new list each time the shown data changes, rather than updated in place.
     */
    private CataLogExpandLvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_catalog_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The waiting view goes up before any source is checked. It comes down in message 100 or
        // in the response subscriber.
        showWaiting("");
        // The list comes from the app-wide cache first. If that is empty, it falls back to the
        // JSON stored under "category_data", and to the network when none is stored or it does
        // not parse.
        mListData = MyApplication.getCategoryList();
        if (mListData.size() == 0) {
            // The preference read and the JSON parse run off the main thread. The result goes back
            // through handler because the list view may only be touched on the main thread.
            new Thread() {
                @Override
                public void run() {
                    String data = PreferencesUtils.getString(CatalogSearchActivity.this, "category_data", "");
                    if (!StringUtil.isBlank(data)) {
                        try {
                            CategoryBean bean = GsonUtil.GsonToBean(data, CategoryBean.class);
                            mListData = bean.getData();
                            MyApplication.setCategoryList(mListData);
                            handler.sendEmptyMessage(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A stored body that fails to parse is treated like an empty one:
                            // message 101 asks the server.
                            handler.sendEmptyMessage(101);
                        }
                    } else {
                        handler.sendEmptyMessage(101);
                    }
                }
            }.start();
        } else {
            // On a cache hit no thread is started. The message is queued, so the list is filled
            // after onResume returns.
            handler.sendEmptyMessage(100);
        }
    }

    private void doGetList() {
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/category",
                params, "/a/u/categoryCatalogSearchActivity");
    }

    @Subscriber(tag = "/a/u/categoryCatalogSearchActivity")
    private void doGetList(HttpRspObject object) {
        String status = object.getStatus();
        String rspBody = object.getRspBody();
        hideWaiting();
        // Status "0" means success. The raw body is stored once it parses, so the next onResume
        // can load it without a request, and the list fills the app-wide cache the filter copies.
        if (status.equals("0")) {
            try {
                CategoryBean bean = GsonUtil.GsonToBean(rspBody, CategoryBean.class);
                mListData = bean.getData();
                PreferencesUtils.putString(this, "category_data", rspBody);
                MyApplication.setCategoryList(mListData);
                mAdapter = new CataLogExpandLvAdapter(mListData, this);
                lv.setAdapter(mAdapter);
            } catch (Exception e) {
                // On a parse failure nothing is stored and the list keeps what it showed before.
                e.printStackTrace();
            }
        } else {
            // Any other status only shows the server message. It does not fall back to stored
            // data.
            ToastUtil.showMessage(this, object.getErrMsg());
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch lv.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    hideWaiting();
                    mAdapter = new CataLogExpandLvAdapter(mListData, CatalogSearchActivity.this);
                    lv.setAdapter(mAdapter);
                    break;
                case 101:
                    showWaiting("");
                    doGetList();
                    break;
            }
        }
    };

    /**
     * Builds a new CateFirst for each cached entry with check cleared, copying only items, lev and
     * name. The items list is the same object the cache holds, so callers replace it with setItems
     * rather than change it.
     */
    private List<CateFirst> getCopyData() {
        List<CateFirst> listfirst = new ArrayList<>();
        for (CateFirst first : MyApplication.getCategoryList()) {
            CateFirst c = new CateFirst();
            c.setCheck(false);
            c.setItems(first.getItems());
            c.setLev(first.getLev());
            c.setName(first.getName());
            listfirst.add(c);
        }
        return listfirst;
    }

    public void back(View v) {
        finish();
    }

    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                hideKeyboard();
                // A key that is blank after trim shows the whole tree, with every first-level
                // check cleared.
                if (StringUtil.isBlank(etKey.getText().toString().trim())) {
                    List<CateFirst> listfirst = getCopyData();
                    mAdapter = new CataLogExpandLvAdapter(listfirst, this);
                    lv.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<CateFirst> listfirst = getCopyData();
                    int size = listfirst.size();
                    // With an empty cache the method returns and the current list stays on screen.
                    if (size == 0)
                        return;
                    List<CateFirst> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        CateFirst cateFirst = listfirst.get(i);
                        List<CateSencond> sencondList = new ArrayList<>();
                        for (int j = 0; j < listfirst.get(i).getItems().size(); j++) {
                            // A copy, so that setItems below leaves the shared tree whole.
                            CateSencond sencond = new Gson().fromJson(new Gson().toJson(listfirst.get(i).getItems().get(j)), CateSencond.class);
                            List<CateThird> thirdList = new ArrayList<>();
                            for (int m = 0; m < sencond.getItems().size(); m++) {
                                CateThird third = sencond.getItems().get(m);
                                // The match works in either direction: key "steel" matches name
                                // "stainless steel", and key "steel pipe" matches name "steel".
                                // Only third-level names are tested; first- and second-level names
                                // never match on their own.
                                if (third.getName().contains(etKey.getText().toString().trim()) || etKey.getText().toString().trim().contains(third.getName())) {
                                    thirdList.add(third);
                                }
                            }

                            // A second level with no matching third is dropped. Below, a first
                            // level with no surviving second is dropped, so a key that matches
                            // nothing shows an empty list.
                            if (thirdList.size() > 0) {
                                sencond.setItems(thirdList);
                                sencondList.add(sencond);
                            }
                        }
                        if (sencondList.size() > 0) {
                            cateFirst.setItems(sencondList);
                            list.add(cateFirst);
                        }
                    }
                    mAdapter = new CataLogExpandLvAdapter(list, this);
                    lv.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
