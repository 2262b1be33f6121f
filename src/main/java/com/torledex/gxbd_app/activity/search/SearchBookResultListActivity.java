/*
 * Shows paged search hits for one book, under a header that holds the keyword, author, extra text,
 * hit total and links to feedback and book detail. onCreate reads the intent extras, builds the
 * header and adapter, then requests the first page. Each GET's reply comes back through the event
 * bus to the @Subscriber method with the same tag. The search reply appends hits and advances
 * page. Tapping a hit stores its pid and bean, then requests the book detail, and that reply opens
 * ReadActivity with them.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.FeedBackActivity;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.adapter.SearchContentAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.SearchContentBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.widget.pull.PullToRefreshBase;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 分区内，某一书籍检索列表
 */
public class SearchBookResultListActivity extends BaseActivity {
  /**
   * Both refresh gestures of this pull list lead to doSearch.
   */
  @BindView(R.id.listview)
  PullToRefreshListView mPullListView;
  @BindView(R.id.et_key)
  TextView etKey;
  @BindView(R.id.search_tv)
  TextView searchTv;
  /**
   * These header views are found in initUI from the inflated header layout, not bound by
   * ButterKnife.
   */
  TextView leftTitleTv;

  TextView titleTv;
  TextView authorTv;
  TextView contentTv;
  TextView resultTv;
  private ListView listview;

  private String keyContent = "";

  /**
   * Zero-based page sent with each search. Pull-down sets it to 0, and only a fully parsed reply
   * increments it, so a failed request repeats the same page on the next pull-up.
   */
  private int page = 0;
  private int pageTotal = 1;
  private int pageSize = 10;
  //检索范围
  private String rangeContent = "";
  /**
   * Read with getLong, so it is 0 when the extra is absent. It is used only as the bid for the
   * detail screen.
   */
  private long bookRangeId;
  private String authorStr = "";
  private String tyStr = "";
  private List<SearchContentBean> searchContentBeanList = new ArrayList<>();

  /**
   * Set by the adapter callback before the detail request and read when its reply arrives. A later
   * tap before the reply overwrites them.
   */
  private long currentPid;
  private SearchContentAdapter searchContentAdapter;
  private SearchContentBean searchContentBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
    setContentView(R.layout.activity_search_book_result_list);
    ButterKnife.bind(this);

    // getExtras() must not be null here, or onCreate throws.
    keyContent = getIntent().getExtras().getString("key");
    rangeContent = getIntent().getExtras().getString("range");
    bookRangeId = getIntent().getExtras().getLong("bookRange");
    authorStr = getIntent().getExtras().getString("author");
    tyStr = getIntent().getExtras().getString("ty");

    etKey.setText(keyContent);
    initUI();
    // The first search is sent after initUI, so the adapter exists when the reply handler notifies
    // it.
    doSearch();
  }

  private void initUI() {
    // BOTH enables pull-down (restart) and pull-up (next page).
    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
    listview = mPullListView.getRefreshableView();
    View headView = LayoutInflater.from(this).inflate(R.layout.search_book_header_item_layout, null);
    LinearLayout detailLl = headView.findViewById(R.id.detail_ll);
    leftTitleTv = headView.findViewById(R.id.left_title_tv);
    leftTitleTv.setText(keyContent);
    titleTv = headView.findViewById(R.id.title_tv);
    titleTv.setText(keyContent);
    authorTv = headView.findViewById(R.id.author_tv);
    authorTv.setText(authorStr);
    contentTv = headView.findViewById(R.id.content_tv);
    contentTv.setText(tyStr);
    TextView feedbackTv = headView.findViewById(R.id.feedback_tv);
    resultTv = headView.findViewById(R.id.result_tv);
    feedbackTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent1 = new Intent(SearchBookResultListActivity.this, FeedBackActivity.class);
        startActivity(intent1);
      }
    });
    detailLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SearchBookResultListActivity.this, BookDetailActivity.class);
        intent.putExtra("bid", bookRangeId);
        startActivity(intent);
      }
    });


    // The header is added before initAdapter calls setAdapter, the order that older ListView
    // versions require.
    listview.addHeaderView(headView);
    initAdapter();

  }

  private void initAdapter() {
    mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page back at 0, the reply handler clears the old hits before adding the new ones.
        page = 0;
        pageTotal = 1;
        doSearch();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        doSearch();
      }
    });

    // The adapter holds the same list the reply handler appends to, so notifyDataSetChanged shows
    // the new rows.
    searchContentAdapter = new SearchContentAdapter(searchContentBeanList, keyContent, this);
    searchContentAdapter.setTextCallback(new SearchContentAdapter.TextCallback() {
      @Override
      public void onListen(long toPid, long bid, SearchContentBean contentBean) {
        currentPid = toPid;
        searchContentBean = contentBean;
        doGetDetail(bid);
      }
    });
    listview.setAdapter(searchContentAdapter);
  }

  /**
   * 根据bid，获取书籍详情
   *
   * @param bid 书籍id
   */
  private void doGetDetail(long bid) {
    showWaiting("");
    RequestParams params = new RequestParams();
    //根据bid请求书籍详情接口
    HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/book/info/" + bid, params, "/a/u/book/info"
        + "SearchBookResultListActivity");
  }

  @Subscriber(tag = "/a/u/book/info" + "SearchBookResultListActivity")
  private void doGetDetail(HttpRspObject rspInfo) {
    String statusCode = rspInfo.getStatus();
    String rspBody = rspInfo.getRspBody();
    hideWaiting();

    if (statusCode.equals("0")) {//请求成功
      try {
        BookDetailBean mBean = GsonUtil.GsonToBean(rspBody, BookDetailBean.class);
        BookDetailBean.BookDetail hotBook = mBean.getData();
        // When data is null, no screen opens and nothing is shown.
        if (hotBook != null) {
          Intent intent = new Intent(this, ReadActivity.class);
          intent.putExtra("pid", currentPid);
          intent.putExtra("BookDetail", hotBook);
          // Without a stored bean, ReadActivity gets only the pid and the book detail.
          if (searchContentBean != null) {
            String content = searchContentBean.getContent();
            // If the snippet contains "...", each ellipsis is removed. The <strong> highlight tags
            // are then stripped. For example, "...a <strong>key</strong>." becomes "a key.".
            if (content.contains("...")) {
              content = content.replace("...", "").trim();
            }
            if (content.contains("<strong>")) {
              content = content.replace("<strong>", "");
            }
            if (content.contains("</strong>")) {
              content = content.replace("</strong>", "");
            }
            // The raw keyword and the cleaned snippet are passed together to the reader.
            intent.putExtra("currentKeyString", keyContent);
            intent.putExtra("currentKeyLongString", content);
          }
          startActivity(intent);
        }

      } catch (Exception e) {
        e.printStackTrace();
        // Any parse or field error ends in a generic data-error toast.
        ToastUtil.showMessage(this, R.string.data_exception);

      }
    } else {
      ToastUtil.showMessage(this, rspInfo.getErrMsg());
    }
  }

  public void back(View v) {
    finish();
  }

  /**
   * 搜索
   */
  private void doSearch() {
    showWaiting("");
    RequestParams params = new RequestParams();
    params.put("key", keyContent);
    params.put("page", page);
    params.put("range", rangeContent);
    // The page size is fixed at 10. range is passed on exactly as the intent gave it.
    params.put("size", pageSize);
    HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/book/search", params, "/a/u/book/search"
        + "SearchBookResultListActivity");
  }

  @Subscriber(tag = "/a/u/book/search" + "SearchBookResultListActivity")
  private void doSearch(HttpRspObject rspInfo) {
    String statusCode = rspInfo.getStatus();
    String rspBody = rspInfo.getRspBody();
    hideWaiting();
    // The refresh indicator is stopped first, so it ends on success, on error status and on parse
    // failure.
    mPullListView.onRefreshComplete(false);

    // The list is cleared before the status check, so a failed first page or pull-down leaves it
    // empty.
    if (page == 0) {
      searchContentBeanList.clear();
      searchContentAdapter.notifyDataSetChanged();
    }

    if (statusCode.equals("0")) {//请求成功
      try {
        JSONObject dataObject = new JSONObject(rspBody).getJSONObject("data");
        if (dataObject.has("meta")) {
          JSONObject metaObj = dataObject.getJSONObject("meta");
          String totalStr = metaObj.getString("total");
          if (!StringUtil.isBlank(totalStr)) {
            // The total is shown as given. For example, a total of "25" displays as 检索结果：共25条.
            resultTv.setText("检索结果：共" + totalStr + "条");
          }
        }
        if (dataObject.has("result")) {
          JSONArray resArray = dataObject.getJSONArray("result");
          if (resArray != null && resArray.length() > 0) {
            for (int i = 0; i < resArray.length(); i++) {
              // bid, content, pid and title are all required. A missing one throws into the catch
              // below, and hits already added from this reply stay in the list while page does not
              // advance.
              JSONObject bookObject = resArray.getJSONObject(i);
              SearchContentBean searchContentBean = new SearchContentBean();
              searchContentBean.setBid(bookObject.getLong("bid"));
              searchContentBean.setContent(bookObject.getString("content"));
              searchContentBean.setPid(bookObject.getLong("pid"));
              searchContentBean.setTitle(bookObject.getString("title"));
              searchContentBeanList.add(searchContentBean);
            }
          }
          searchContentAdapter.setList(searchContentBeanList);
          searchContentAdapter.notifyDataSetChanged();
        }
        // page advances even when the reply has no result array. For example, after page 0 parses,
        // the next pull-up asks for page 1.
        page++;

      } catch (Exception e) {
        e.printStackTrace();
        ToastUtil.showMessage(this, R.string.data_exception);

      }
    } else {
      mPullListView.onRefreshComplete(false);
      ToastUtil.showMessage(this, rspInfo.getErrMsg());
    }
  }

}
