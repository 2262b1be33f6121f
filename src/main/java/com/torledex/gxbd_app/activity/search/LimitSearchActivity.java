package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.adapter.LimitExpandLvAdapter;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 限定分区搜索界面
 */
public class LimitSearchActivity extends BaseActivity {

  @BindView(R.id.lv)
  ExpandableListView lv;
  @BindView(R.id.cb)
  CheckBox cb;
  @BindView(R.id.search_tv)
  TextView searchTv;
  @BindView(R.id.et_key)
  EditText etKey;

  private LimitExpandLvAdapter mAdapter;
  /**
   * Three-level tree: CateFirst holds CateSencond items, and each CateSencond holds CateThird
   * items. The click handlers depend on this shape.
   */
  private List<CateFirst> mListData = new ArrayList<>();

  /**
   * Runs on the main thread. Message 100 means mListData is ready and the adapter is rebuilt.
   * Message 101 means no cached category JSON exists or it does not parse, so the list is fetched
   * from the server.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 100:
          hideWaiting();
          mAdapter = new LimitExpandLvAdapter(mListData, LimitSearchActivity.this);
          lv.setAdapter(mAdapter);
          break;
        case 101:
          showWaiting("");
          doGetList();
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
    setContentView(R.layout.activity_limit_search);
    ButterKnife.bind(this);

  }

  @Override
  protected void onResume() {
    super.onResume();

    // The spinner shows on every resume. It is hidden by message 100 or by the network reply.
    showWaiting("");
    // The tree shared through the application is tried first. If it is empty, the JSON cached
    // under "category_data" is parsed off the main thread. Only when that cache is blank or does
    // not parse is the server asked.
    mListData = MyApplication.getCategoryList();
    if (mListData.size() == 0) {
      new Thread() {
        public void run() {
          String jsonStr = PreferencesUtils.getString(LimitSearchActivity.this, "category_data", "");
          if (!StringUtil.isBlank(jsonStr)) {
            try {
              CategoryBean mBean = GsonUtil.GsonToBean(jsonStr, CategoryBean.class);
              mListData = mBean.getData();
              MyApplication.setCategoryList(mListData);
              // Adapter work is posted back because views may only be touched on the main thread.
              handler.sendEmptyMessage(100);
            } catch (Exception e) {
              e.printStackTrace();
              handler.sendEmptyMessage(101);
            }
          } else {
            handler.sendEmptyMessage(101);
          }
        }
      }.start();

    } else {
      handler.sendEmptyMessage(100);
    }

  }

  /**
   * 网络获取数据列表
   */
  private void doGetList() {
    RequestParams params = new RequestParams();
    // The last argument is the event tag. It must equal the @Subscriber tag below, or the reply
    // never reaches the handler.
    HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/category", params, "/a/u/category" + "LimitSearchActivity");
  }

  @Subscriber(tag = "/a/u/category" + "LimitSearchActivity")
  private void doGetList(HttpRspObject rspInfo) {
    String statusCode = rspInfo.getStatus();
    String rspBody = rspInfo.getRspBody();
    hideWaiting();

    if (statusCode.equals("0")) {//请求成功
      try {
        // The raw body is cached once it parses, so the next resume can read it instead of making
        // a request.
        CategoryBean mBean = GsonUtil.GsonToBean(rspBody, CategoryBean.class);
        mListData = mBean.getData();
        PreferencesUtils.putString(this, "category_data", rspBody);
        mAdapter = new LimitExpandLvAdapter(mListData, this);
        lv.setAdapter(mAdapter);
      } catch (Exception e) {
        e.printStackTrace();

      }
    } else {
      ToastUtil.showMessage(this, rspInfo.getErrMsg());
    }
  }

  public void back(View v) {
    finish();
  }

  @OnClick(R.id.search_tv)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.search_tv:
        // A key that is blank after trimming stops here with a toast, and nothing is sent.
        if (StringUtil.isBlank(etKey.getText().toString().trim())) {
          ToastUtil.showMessage(context, "请输入关键字");
          return;
        }
        hideKeyboard();

        //勾选的搜索范围
        StringBuilder range = new StringBuilder();
        StringBuilder bookRange = new StringBuilder();

        // Checked second-level kinds go into range and checked third-level bids into bookRange,
        // each followed by a comma. For example, kinds 3 and 7 give "3,7,". With nothing checked,
        // both strings are empty.
        for (int i = 0; i < mListData.size(); i++) {
          for (int j = 0; j < mListData.get(i).getItems().size(); j++) {
            CateSencond cateSecond = mListData.get(i).getItems().get(j);
            //二级层数据
            if (cateSecond.isCheck()) {
              range.append(cateSecond.getKind() + ",");
            }
            //三级层数据
            for (int k = 0; k < cateSecond.getItems().size(); k++) {
              CateThird cateThird = cateSecond.getItems().get(k);
              if (cateThird.isCheck()) {
                bookRange.append(cateThird.getBid() + ",");
              }
            }
          }
        }

        Intent intent1 = new Intent(this, SearchResultListActivity.class);
        intent1.putExtra("key", etKey.getText().toString().trim());
        intent1.putExtra("range", range.toString());
        intent1.putExtra("bookRange", bookRange.toString());
        intent1.putExtra("type", 1);
        startActivity(intent1);
        break;
    }
  }

  /**
   * The check-all box copies its state to every level, first-level entries included, and then
   * redraws the list.
   */
  @OnClick(R.id.cb)
  public void onViewClicked() {
    boolean checked = cb.isChecked();
    for (int i = 0; i < mListData.size(); i++) {
      mListData.get(i).setCheck(checked);
      for (int j = 0; j < mListData.get(i).getItems().size(); j++) {
        CateSencond cateSecond = mListData.get(i).getItems().get(j);
        cateSecond.setCheck(checked);
        //三级层数据
        for (int k = 0; k < cateSecond.getItems().size(); k++) {
          cateSecond.getItems().get(k).setCheck(checked);
        }
      }
    }
    // No adapter exists while the categories have not arrived.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }
}
