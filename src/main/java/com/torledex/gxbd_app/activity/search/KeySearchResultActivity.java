/*
 * Runs a keyword search and shows three result sections: books, text passages and tool entries.
 * onCreate takes the key from the intent, puts it in the input box and sends two GET requests,
 * /a/u/book/search and /a/u/tool/search. Each response comes back to the event-bus handler whose
 * tag matches the request's last argument. The book-search handler fills the book and passage
 * sections and stores the server's key in keyString, which later highlights snippets and feeds the
 * "all results" links. Tapping a passage stores its pid, key and cleaned text, then fetches the
 * book's details, and ReadActivity starts only when that reply arrives.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.FeedBackActivity;
import com.torledex.gxbd_app.activity.book.ReadActivity;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 关键字检索 结果界面
 */

public class KeySearchResultActivity extends BaseActivity{
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.book_count_tv)
    TextView bookCountTv;
    @BindView(R.id.book_ll)
    LinearLayout bookLl;
    @BindView(R.id.book_all_result_tv)
    TextView bookAllResultTv;
    @BindView(R.id.content_count_tv)
    TextView contentCountTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.content_all_result_tv)
    TextView contentAllResultTv;
    @BindView(R.id.gx_count_tv)
    TextView gxCountTv;
    @BindView(R.id.gx_ll)
    LinearLayout gxLl;
    @BindView(R.id.gx_all_result_tv)
    TextView gxAllResultTv;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;
    /**
     * This is the key received from the launching screen. It is read once; later searches read the
     * input box instead.
     */
    private String keyContent;
    /**
     * Holds the top-level result total from the last book-search reply. The passage count label
     * reuses it. It starts as "" and keeps its old value if a reply has no "meta".
     */
    private String total="";
    private List<SearchGxBean> searchGxBeanList=new ArrayList<>();
    private List<SearchBookBean> searchBookBeanList=new ArrayList<>();
    private List<SearchContentBean> searchContentBeanList=new ArrayList<>();
    /**
     * These three fields carry a tapped passage's data across the book-detail request. The click
     * handler sets them, and doGetDetail's response handler reads them into the ReadActivity
     * intent.
     */
    private long currentPid;
    private String currentKeyString;
    private String currentKeyLongString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_key_search_result);
        ButterKnife.bind(this);
        // getExtras() must be non-null and should hold "key", as KeySearchActivity supplies.
        keyContent=getIntent().getExtras().getString("key");
        etKey.setText(keyContent);
        // The two requests are sent back to back and answered independently, so the sections can
        // fill in either order.
        doSearch();
        doSearchTool();
    }

    public void back(View view) {
        finish();
    }

    private void doSearch() {
        showWaiting("");
        RequestParams params = new RequestParams();
        params.put("key", etKey.getText().toString().trim());
        // This asks for the first page with 3 entries per page.
        params.put("page", 0);
        params.put("size", 3);
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/book/search", params,"/a/u/book/search");
    }
    @Subscriber(tag = "/a/u/book/search")
    private void doSearch(HttpRspObject hro) {
        String retCode     = hro.getStatus();
        String respData    = hro.getRspBody();
        hideWaiting();
        // Both lists are cleared before parsing, so a repeated search replaces the earlier rows
        // instead of adding to them.
        searchBookBeanList.clear();
        searchContentBeanList.clear();
        if (retCode.equals("0")) {
            try {
                JSONObject object=new JSONObject(respData).getJSONObject("data");
                if(object.has("key")){
                    // The server's version of the key replaces keyString. Snippet highlighting and
                    // the three "all results" links use it, not the input box text.
                    keyString=object.getString("key");
                }
                if(object.has("meta")){
                    JSONObject jsonObject=object.getJSONObject("meta");
                    total=jsonObject.getString("total");
                    String timePay=jsonObject.getString("time");
                    resultTv.setText("共检索到"+total+"结果,耗时"+timePay+"秒.");
                }
                if(object.has("static")){
                    JSONObject jsonObject=object.getJSONObject("static");
                    if(jsonObject.has("meta")){
                        // This local total shadows the field and holds only the book section's
                        // count, taken from static.meta.
                        String total=jsonObject.getJSONObject("meta").getString("total");
                        bookCountTv.setText("共"+total+"次");
                    }
                    if(jsonObject.has("result")){
                        JSONArray array=jsonObject.getJSONArray("result");
                        if(array!=null&&array.length()>0){
                            for(int i=0;i<array.length();i++){
                                // At most three book rows are kept, whatever the array length. For
                                // example, an array of 5 yields rows 0, 1 and 2.
                                if(i==3){
                                    break;
                                }
                                JSONObject book=array.getJSONObject(i);
                                SearchBookBean searchBookBean=new SearchBookBean();
                                // getString and getLong throw if a field is missing. The throw
                                // jumps to the catch below and leaves the sections rebuilt so far
                                // on screen.
                                searchBookBean.setAuthor(book.getString("author"));
                                searchBookBean.setBookid(book.getLong("bookid"));
                                searchBookBean.setCount(book.getString("count"));
                                searchBookBean.setTitle(book.getString("title"));
                                searchBookBean.setTy(book.getString("ty"));
                                searchBookBeanList.add(searchBookBean);
                            }
                        }
                    }
                    // The book section is rebuilt whenever "static" is present, so an empty result
                    // clears the old rows.
                    addBookListView();
                }

                if(object.has("result")){
                    JSONArray array=object.getJSONArray("result");
                    if(array!=null&&array.length()>0){
                        for(int i=0;i<array.length();i++){
                            JSONObject result=array.getJSONObject(i);
                            SearchContentBean searchContentBean=new SearchContentBean();
                            searchContentBean.setBid(result.getLong("bid"));
                            searchContentBean.setContent(result.getString("content"));
                            searchContentBean.setPid(result.getLong("pid"));
                            searchContentBean.setTitle(result.getString("title"));
                            searchContentBeanList.add(searchContentBean);
                        }
                    }
                    // The passage count shows the top-level total kept in the field, not a total
                    // of its own.
                    contentCountTv.setText("共"+total+"次");
                    addContentListView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            ToastUtil.showMessage(this,hro.getErrMsg());
        }
    }
    /**
     * This defaults to "" until a book-search reply supplies "key".
     */
    String keyString="";
    //获取书籍详情
    private void doGetDetail(long id) {
        showWaiting("");
        RequestParams params = new RequestParams();
        // The book id is appended to the path. The tag differs from the path, and the handler
        // below subscribes to that tag.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/book/info/"+id, params,"/a/u/book/infoKeySearchResultActivity");
    }
    @Subscriber(tag = "/a/u/book/infoKeySearchResultActivity")
    private void doGetDetail(HttpRspObject hro) {
        String retCode     = hro.getStatus();
        String respData    = hro.getRspBody();
        hideWaiting();
        if (retCode.equals("0")) {
            try {
                BookDetailBean bookBean= GsonUtil.GsonToBean(respData,BookDetailBean.class);
                BookDetailBean.BookDetail readBookBean= bookBean.getData();
                // If the detail has no data, nothing opens. The wait indicator has already been
                // hidden above.
                if(readBookBean!=null){

                    Intent intent=new Intent(this, ReadActivity.class);
                    // These values come from the last tapped passage. If two passages are tapped
                    // before the first reply arrives, both replies carry the later passage's
                    // values.
                    intent.putExtra("pid",currentPid);
                    intent.putExtra("currentKeyString",currentKeyString);
                    intent.putExtra("currentKeyLongString",currentKeyLongString);
                    intent.putExtra("BookDetail",readBookBean);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            ToastUtil.showMessage(this,hro.getErrMsg());
        }
    }

    private void addContentListView(){
        contentLl.removeAllViews();
        for(int i=0;i<searchContentBeanList.size();i++){
            final SearchContentBean searchContentBean=searchContentBeanList.get(i);
            View view= LayoutInflater.from(this).inflate(R.layout.item_result1,null);
            TextView contentTv=view.findViewById(R.id.content_tv);
            TextView nameTv= view.findViewById(R.id.name_tv);
            // The snippet, passed through StringUtil.matcherSearchTitle with keyString, is
            // rendered as HTML.
            contentTv.setText(Html.fromHtml(StringUtil.matcherSearchTitle(searchContentBean.getContent(), keyString)));
            nameTv.setText(searchContentBean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content=searchContentBean.getContent();
                    // The snippet is cleaned before it goes to the reader. When it contains "...",
                    // each ellipsis is removed, and then the strong tags are removed. For example,
                    // "a...b.c" becomes "ab.c".
                    if(content.contains("...")){
                        content=content.replace("...","");
                        content=content.trim();
                    }
                    if(content.contains("<strong>")){
                        content=content.replace("<strong>","");
                    }
                    if(content.contains("</strong>")){
                        content=content.replace("</strong>","");
                    }
                    // These fields are set before the request goes out, because only the response
                    // handler starts the reader and it reads them there.
                    currentKeyLongString=content;
                    currentKeyString=keyString;
                    currentPid=searchContentBean.getPid();
                    doGetDetail(searchContentBean.getBid());
                }
            });
            contentLl.addView(view);
        }
    }

    private void addBookListView(){
        bookLl.removeAllViews();
        for(int i=0;i<searchBookBeanList.size();i++){
            final SearchBookBean searchBookBean=searchBookBeanList.get(i);
            View view= LayoutInflater.from(this).inflate(R.layout.item_result2,null);
            TextView contentTv=view.findViewById(R.id.content_tv);
            TextView authorTv= view.findViewById(R.id.author_tv);
            TextView titleTv= view.findViewById(R.id.title_tv);
            // The ty text, highlighted the same way as passages, forms the book row's body. The
            // title line joins the title and the hit count with a dash.
            contentTv.setText(Html.fromHtml(StringUtil.matcherSearchTitle(searchBookBean.getTy(), keyString)));
            titleTv.setText(searchBookBean.getTitle()+"—"+searchBookBean.getCount()+"次");
            authorTv.setText(searchBookBean.getAuthor());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A book row opens that book's own result list. The book title goes in as the
                    // key and the book id as bookRange.
                    Intent intent=new Intent(KeySearchResultActivity.this,SearchBookResultListActivity.class);
                    intent.putExtra("key",searchBookBean.getTitle());
                    intent.putExtra("range",   "");
                    intent.putExtra("bookRange",   searchBookBean.getBookid());
                    intent.putExtra("author",   searchBookBean.getAuthor());
                    intent.putExtra("ty",   searchBookBean.getTy());
                    startActivity(intent);
                }
            });
            bookLl.addView(view);
        }
    }

    private void addGxListView(){
        gxLl.removeAllViews();
        for(int i=0;i<searchGxBeanList.size();i++){
           final SearchGxBean searchGxBean=searchGxBeanList.get(i);
            View view= LayoutInflater.from(this).inflate(R.layout.item_result3,null);
            TextView titleTv=view.findViewById(R.id.title_tv);
            titleTv.setText(searchGxBean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tool row opens CollectionToolActivity with the entry id, flag 2 and the
                    // group type taken from the tool-search reply.
                    Intent intent=new Intent(KeySearchResultActivity.this,CollectionToolActivity.class);
                    intent.putExtra("id",searchGxBean.getId());
                    intent.putExtra("flag",2);
                    intent.putExtra("type",searchGxBean.getType());
                    startActivity(intent);
                }
            });
            gxLl.addView(view);
        }
    }
    /**
     * No wait indicator is shown here, but this request's handler also calls hideWaiting.
     * Whichever of the two replies arrives first therefore hides the indicator that doSearch
     * showed.
     */
    private void doSearchTool() {
        RequestParams params = new RequestParams();
        params.put("key", etKey.getText().toString().trim());
        params.put("page", 0);
        params.put("size", 3);
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/tool/search", params,"/a/u/tool/search");
    }
    @Subscriber(tag = "/a/u/tool/search")
    private void doSearchTool(HttpRspObject hro) {
        String retCode     = hro.getStatus();
        String respData    = hro.getRspBody();
        hideWaiting();
        searchGxBeanList.clear();
        if (retCode.equals("0")) {
            try {
                JSONObject object=new JSONObject(respData).getJSONObject("data");
                if(object.has("meta")){
                    JSONObject jsonObject=object.getJSONObject("meta");
                    String total=jsonObject.getString("total");
                    gxCountTv.setText("共"+total+"次");
                }
                if(object.has("result")){
                    JSONArray array=object.getJSONArray("result");
                    if(array!=null&&array.length()>0){
                        for(int i=0;i<array.length();i++){
                            JSONObject oj=array.getJSONObject(i);
                            // Each result group must contain a "docs" array. Every doc becomes one
                            // row, with id and title from the doc and name and type from its
                            // group. For example, groups holding 2 and 1 docs give 3 rows, since
                            // no cap is applied here.
                            JSONArray array2=oj.getJSONArray("docs");
                            if(array2!=null&&array2.length()>0){
                                for(int j=0;j<array2.length();j++){
                                    JSONObject doc=array2.getJSONObject(j);
                                    SearchGxBean searchGxBean=new SearchGxBean();
                                    searchGxBean.setId(doc.getInt("id"));
                                    searchGxBean.setTitle(doc.getString("title"));
                                    searchGxBean.setName(oj.getString("name"));
                                    searchGxBean.setType(oj.getInt("type"));
                                    searchGxBeanList.add(searchGxBean);
                                }
                            }
                        }
                    }
                    // The tool section is rebuilt only when "result" exists, so a reply without it
                    // leaves the previous rows on screen even though the list was cleared.
                    addGxListView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, R.string.data_exception);
            }
        } else {
            ToastUtil.showMessage(this,hro.getErrMsg());
        }
    }




    /**
     * The three "all results" links open SearchResultListActivity with type 2 for books, 1 for
     * passages and 3 for tools. Each passes keyString, which is "" until the first book-search
     * reply arrives.
     */
    @OnClick({R.id.book_all_result_tv, R.id.content_all_result_tv, R.id.search_tv, R.id.gx_all_result_tv,R.id.feedback_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_all_result_tv:
                Intent intent=new Intent(this, SearchResultListActivity.class);
                intent.putExtra("key",keyString);
                intent.putExtra("range",   "");
                intent.putExtra("bookRange ",   "");
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.content_all_result_tv:
                Intent contentIntent=new Intent(this, SearchResultListActivity.class);
                contentIntent.putExtra("key",keyString);
                contentIntent.putExtra("range",   "");
                contentIntent.putExtra("bookRange ",   "");
                contentIntent.putExtra("type",1);
                startActivity(contentIntent);
                break;
            case R.id.search_tv:
                // A new search rereads the input box in both request methods, so the edited key is
                // searched. keyContent is not updated.
                if(StringUtil.isBlank(etKey.getText().toString().trim())){
                    ToastUtil.showMessage(context,"请输入关键字");
                    return;
                }
                hideKeyboard();
                doSearch();
                doSearchTool();
                break;
            case R.id.gx_all_result_tv:
                Intent gxIntent=new Intent(this, SearchResultListActivity.class);
                gxIntent.putExtra("key",keyString);
                gxIntent.putExtra("range",   "");
                gxIntent.putExtra("bookRange ",   "");
                gxIntent.putExtra("type",3);
                startActivity(gxIntent);
                break;
            case R.id.feedback_tv:
                Intent feedBackIntent=new Intent(this,FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
        }
    }
}
