/*
 * Shows paged search results for a keyword in a pull-to-refresh list, in one of three modes picked
 * by the type extra: book text (1), book titles (2) or tools (3). Each search method packs the
 * keyword, page and range into request parameters and hands them to HttpUtilQdbEx with a tag, and
 * the @Subscriber method with the same tag parses the reply, fills that mode's list and advances
 * page. page, keyContent and the bean lists are shared between requests and replies: a reply for
 * page 0 replaces the list, and any later page appends to it. Tapping a text result fetches that
 * book's details and opens ReadActivity.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.FeedBackActivity;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.adapter.SearchBookAdapter;
import com.torledex.gxbd_app.adapter.SearchContentAdapter;
import com.torledex.gxbd_app.adapter.SearchGxAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.SearchBookBean;
import com.torledex.gxbd_app.bean.SearchContentBean;
import com.torledex.gxbd_app.bean.SearchGxBean;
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

public class SearchResultListActivity extends BaseActivity {
    /**
     * The inner ListView of mPullListView, taken in initUI; adapters are set on it and read back
     * from it, not from the pull wrapper.
     */
    private ListView        listview;
    private SearchBookAdapter searchBookAdapter;
    private SearchContentAdapter searchContentAdapter;
    private SearchGxAdapter searchGxAdapter;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.listview)
    PullToRefreshListView mPullListView;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    /**
     * Paragraph id of the last tapped text result, set by the TextCallback before the detail
     * request and read when its reply arrives.
     */
    private long currentPid;

    private int type = 0;           // 0,默认。1，搜索书籍正文。2，搜索书名。3，搜索教材/工具
    private String keyContent = ""; // 关键字
    /**
     * Index of the next page to request, starting at 0; pull-down and a new search reset it to 0,
     * and a successfully parsed reply adds one.
     */
    private int page = 0;           // 第几页
    private int pageTotal = 1;      // 总页数
    /**
     * The text result whose book details are being fetched; its snippet goes to ReadActivity
     * together with the keyword.
     */
    private SearchContentBean searchContentBean; //搜索下带的详情
    private int pageSize = 10;
    private String rangeContent=""; //范围
    private String bookRangeContent="";
    /**
     * Each list belongs to one mode (tool, title, text) and is given to that mode's adapter;
     * results from every page pile up in it until a page-0 reply clears it.
     */
    private List<SearchGxBean> searchGxBeanList = new ArrayList<SearchGxBean>();
    private List<SearchBookBean> searchBookBeanList = new ArrayList<SearchBookBean>();
    private List<SearchContentBean> searchContentBeanList = new ArrayList<SearchContentBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_search_result_list);
        ButterKnife.bind(this);

        // Callers must supply these extras; ToolSearchActivity, for example, sends a keyword, a
        // range and type 3.
        keyContent=getIntent().getExtras().getString("key");
        rangeContent=getIntent().getExtras().getString("range");
        bookRangeContent=getIntent().getExtras().getString("bookRange");
        type=getIntent().getExtras().getInt("type");

        // Shows the incoming keyword in the edit box, so a later tap on the search button can
        // reuse or change it.
        etKey.setText(keyContent);

        initUI(); //初始化
        // Type 3 goes to the tool search; every other type uses the book search, whose reply
        // handler only fills lists for types 1 and 2.
        if (type==3){
            doSearchTool();
        }else {
            doSearch();
        }

    }

    private void initUI() {
        // Mode BOTH enables pull-down, which restarts from page 0, and pull-up, which loads the
        // next page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        listview = mPullListView.getRefreshableView();
        initAdapter();
    }

    private void initAdapter() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page back at 0 the reply handler clears the list before adding results, so
                // pull-down replaces rather than appends.
                page = 0;
                pageTotal = 1;
                if (type==3){
                    doSearchTool();
                }else {
                    doSearch();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps page as the last successful reply left it, which is already the
                // next page, so its results are appended.
                if (type==3){
                    doSearchTool();
                }else {
                    doSearch();
                }

            }
        });
        // The adapter is chosen once from type and gets that mode's list, which the reply handlers
        // fill and pass again through setList.
        if (type == 1) {
            searchContentAdapter = new SearchContentAdapter(searchContentBeanList,keyContent,this);
            searchContentAdapter.setTextCallback(new SearchContentAdapter.TextCallback() {
                @Override
                public void onListen(long pid,long booId,SearchContentBean searchContentBean) {
                    currentPid=pid;
                    SearchResultListActivity.this.searchContentBean = searchContentBean;
                    doGetDetail(booId);
                }
            });
            listview.setAdapter(searchContentAdapter);
        } else if (type == 2) {
            searchBookAdapter = new SearchBookAdapter(searchBookBeanList,this);
            listview.setAdapter(searchBookAdapter);
        } else if (type == 3) {
            searchGxAdapter=new SearchGxAdapter(searchGxBeanList,this);
            listview.setAdapter(searchGxAdapter);
        }
    }

    public void back(View view) {
        finish();
    }


    private void doGetDetail(long bid ) {
        showWaiting("");
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().newGetHttpReq(         this,
                                               "/a/u/book/info/" + bid,
                                               params,
                                               "/a/u/book/infoSearchResultListActivity");
    }

    /**
     * Status "0" counts as success: the body is parsed into BookDetailBean and, when it holds
     * data, ReadActivity opens with the pid, the detail, the keyword and the cleaned snippet. A
     * parse error shows the data_exception message, and any other status shows the server's error
     * text.
     */
    @Subscriber(tag = "/a/u/book/infoSearchResultListActivity")
    private void doGetDetail(HttpRspObject rspObject) {
        final String status = rspObject.getStatus();
        final String body   = rspObject.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                BookDetailBean bookDetailBean =
                        GsonUtil.GsonToBean(body, BookDetailBean.class);
                BookDetailBean.BookDetail bookDetail = bookDetailBean.getData();
                // With null data no screen opens and no message is shown.
                if (bookDetail !=null) {
                    Intent intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("pid", currentPid);
                    intent.putExtra("BookDetail", bookDetail);
                        // Cleans the snippet before it goes to the reader. When it contains "...",
                        // each ellipsis is removed, and then the <strong> tags are stripped. For
                        // example, "...a <strong>key</strong> b..." becomes "a key b".
                        if (searchContentBean!=null){
                            String content=searchContentBean.getContent();
                            if (content.contains("...")){
                                content=content.replace("...", "").trim();
                            }
                            if (content.contains("<strong>")){
                                content=content.replace("<strong>","");
                            }
                            if (content.contains("</strong>")){
                                content=content.replace("</strong>","");
                            }
                            intent.putExtra("currentKeyString", keyContent); //关键字
                            intent.putExtra("currentKeyLongString", content); //关键字长句
                        }
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
    }

    @OnClick({R.id.feedback_tv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_tv:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.search_tv:
                // A blank keyword shows a prompt and sends nothing.
                if (StringUtil.isBlank(etKey.getText().toString().trim())) {
                    ToastUtil.showMessage(context, "请输入关键字");
                    return;
                }
                hideKeyboard();
                // Only the keyword and page change; type, range and bookRange stay as they came in
                // the intent.
                keyContent = etKey.getText().toString().trim();
                // Restarting at page 0 makes the reply clear the current list first.
                page = 0;

                if (type == 3) {
                    doSearchTool();
                } else {
                    doSearch();
                }
                break;
        }
    }

    /**
     * 搜索-正文，书名
     */
    private void doSearch() {
        showWaiting("");
        // Sends key, page, range, bookRange and size to /a/u/book/search with postHttpReq; size is
        // pageSize, which is 10.
        RequestParams params = new RequestParams();
        params.put("key", keyContent);
        params.put("page", page);
        params.put("range", rangeContent);
        params.put("bookRange", bookRangeContent);//书籍
        params.put("size", pageSize);

        HttpUtilQdbEx.getInstance().postHttpReq(this,
                "/a/u/book/search",
                params,
                "/a/u/book/searchSearchResultListActivity");
    }

    /**
     * Handles the doSearch reply; the waiting indicator and the refresh spinner are stopped first,
     * whatever the status.
     */
    @Subscriber(tag = "/a/u/book/searchSearchResultListActivity")
    private void doSearch(HttpRspObject rspObject) {
        final String status = rspObject.getStatus();
        final String body = rspObject.getRspBody();
        hideWaiting();
        mPullListView.onRefreshComplete(false);
        // For a first-page reply both the text and title lists are cleared and redrawn before the
        // status is checked, so a failed new search leaves the list empty.
        if (page == 0) {
            searchBookBeanList.clear();
            searchContentBeanList.clear();
            ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
        }

        if (status.equals("0")) {
            try {
                // The two modes read different paths: type 1 uses data.meta and data.result, type
                // 2 uses data.static.meta and data.static.result.
                JSONObject jsonObject = new JSONObject(body).getJSONObject("data");

                if (type == 1) { // 正文
                    if (jsonObject.has("meta")) {
                        String total = jsonObject.getJSONObject("meta").getString("total");
                        if (!StringUtil.isBlank(total)) {
                            // The count text changes only when meta exists and total is not blank;
                            // otherwise the earlier count stays on screen.
                            resultTv.setText("检索结果：共" + total + "条");
                        }
                    }

                    if (jsonObject.has("result")) {
                        JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                        if (resultJSONArray != null && resultJSONArray.length() > 0) {
                            for (int i = 0; i < resultJSONArray.length(); i++) {
                                JSONObject obj = resultJSONArray.getJSONObject(i);
                                SearchContentBean searchContentBean = new SearchContentBean();
                                // getLong and getString throw when a field is missing or has the
                                // wrong type, so one bad item ends the loop; items already added
                                // stay in the list, and the catch shows data_exception without
                                // advancing page.
                                searchContentBean.setBid(obj.getLong("bid"));
                                searchContentBean.setContent(obj.getString("content"));
                                searchContentBean.setPid(obj.getLong("pid"));
                                searchContentBean.setTitle(obj.getString("title"));

                                searchContentBeanList.add(searchContentBean);
                            }
                        }
                        // The same list is passed again; when page is above 0 it holds the earlier
                        // pages plus this one.
                        searchContentAdapter.setList(searchContentBeanList);
                        searchContentAdapter.notifyDataSetChanged();
                    }
                }
                if (type == 2) { //书名
                    if (jsonObject.has("static")) {
                        JSONObject objJson = jsonObject.getJSONObject("static");
                        if (objJson.has("meta")) {
                            String total = objJson.getJSONObject("meta").getString("total");
                            if (!StringUtil.isBlank(total)) {
                                resultTv.setText("检索结果：共" + total + "条");
                            }
                        }
                        if (objJson.has("result")) {
                            JSONArray resultJSONArray = objJson.getJSONArray("result");
                            if (resultJSONArray != null && resultJSONArray.length() > 0) {
                                for (int i = 0; i < resultJSONArray.length(); i++) {
                                    JSONObject obj = resultJSONArray.getJSONObject(i);
                                    SearchBookBean searchBookBean = new SearchBookBean();
                                    searchBookBean.setAuthor(obj.getString("author"));
                                    searchBookBean.setBookid(obj.getLong("bookid"));
                                    searchBookBean.setCount(obj.getString("count"));
                                    searchBookBean.setTitle(obj.getString("title"));
                                    searchBookBean.setTy(obj.getString("ty"));

                                    searchBookBeanList.add(searchBookBean);
                                }
                            }


                        }
                        searchBookAdapter.setList(searchBookBeanList);
                        searchBookAdapter.notifyDataSetChanged();
                    }
                }

                // page only advances when parsing ends without an exception; after the first reply
                // it becomes 1, so the next pull-up asks for page 1.
                page++;// 下一页
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            // On failure page is unchanged, so a retry asks for the same page again.
            mPullListView.onRefreshComplete(false);
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
    }

    /**
     * 搜索教材/工具
     */
    private void doSearchTool() {
        showWaiting("");
        // Sends key, page, size and range to /a/u/tool/search; no bookRange is sent in this mode.
        RequestParams params = new RequestParams();
        params.put("key", keyContent);
        params.put("page", page);
        params.put("size",pageSize);
        params.put("range",rangeContent);
        HttpUtilQdbEx.getInstance().newGetHttpReq(this,
                "/a/u/tool/search",
                params,
                "/a/u/tool/searchSearchResultListActivity");
    }

    /**
     * Handles the tool reply the same way as the doSearch handler, stopping the spinners and
     * clearing on page 0, but only for the tool list.
     */
    @Subscriber(tag = "/a/u/tool/searchSearchResultListActivity")
    private void doSearchTool(HttpRspObject rspObject) {
        final String status = rspObject.getStatus();
        final String body = rspObject.getRspBody();
        hideWaiting();
        mPullListView.onRefreshComplete(false);
        if (page == 0) {
            searchGxBeanList.clear();
            searchGxAdapter.notifyDataSetChanged();
        }
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(body).getJSONObject("data");
                if (jsonObject.has("meta")){
                    String total = jsonObject.getJSONObject("meta").getString("total");
                    if (!StringUtil.isBlank(total)){
                        resultTv.setText("检索结果：共"+total+"条");
                    }
                }
                if (jsonObject.has("result")) {
                    JSONArray result = jsonObject.getJSONArray("result");
                    if (result != null && result.length() > 0) {
                        // Each result is a group of documents: every entry in its docs array
                        // becomes one SearchGxBean, with id and title from the doc and name and
                        // type copied from the group. A group with two docs gives two rows that
                        // share name and type.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject obj = result.getJSONObject(i);

                            // getJSONArray throws when a group has no docs key, which ends parsing
                            // through the catch below.
                            JSONArray docs = obj.getJSONArray("docs");
                            if (docs != null && docs.length() > 0) {
                                for (int j = 0; j < docs.length(); j++) {
                                    JSONObject jsonObjectDocs = docs.getJSONObject(j);
                                    SearchGxBean searchGxBean=new SearchGxBean();
                                    searchGxBean.setId(jsonObjectDocs.getInt("id"));
                                    searchGxBean.setTitle(jsonObjectDocs.getString("title"));
                                    searchGxBean.setName(obj.getString("name"));
                                    searchGxBean.setType(obj.getInt("type"));
                                    searchGxBeanList.add(searchGxBean);
                                }
                            }

                        }
                    }
                    searchGxAdapter.setList(searchGxBeanList);
                    searchGxAdapter.notifyDataSetChanged();
                    // Here page only advances when the data contains result; a reply without it
                    // leaves page unchanged.
                    page++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            mPullListView.onRefreshComplete(false);
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
    }
}
