/*
 * Shows the user's shelf of favorite books. A GET request to the favorite-list endpoint is
 * answered through an EventBus subscriber with the same tag, which maps each returned bid to a
 * name from the application's category tree and rebuilds the adapter. The header switches between
 * a browse mode and an organize mode: in organize mode, row check states fill idsList and the
 * delete bar, and a confirmed delete sends the comma-joined ids, then resets the header and
 * reloads. Search filters unchecked copies of dataList by name in memory. Swipe refresh,
 * pull-down, resume and being shown again all refetch, the last two only when logged in.
 */
package com.torledex.gxbd_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.adapter.BookShelfAdapter;
import com.torledex.gxbd_app.bean.BookShelfBean;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.bean.CateSencond;
import com.torledex.gxbd_app.bean.CateThird;
import com.torledex.gxbd_app.dialog.NotifyCommonDialog;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.BaseLoginUtil;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.widget.pull.PullToRefreshBase;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BookShelfFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Pull-to-refresh wrapper; initUI takes its inner ListView, which is the view that receives
     * each new adapter.
     */
    @BindView(R.id.listview)
    PullToRefreshListView mPullListView;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.list_ll)
    LinearLayout listLl;
    @BindView(R.id.option_tv)
    TextView optionTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    /**
     * The visibility of this delete bar acts as the mode flag that onViewClicked reads: VISIBLE
     * means organize mode and GONE means browse mode.
     */
    @BindView(R.id.del_ll)
    LinearLayout delLl;
    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.listRl)
    RelativeLayout listRl;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Three-level category tree from MyApplication, used to turn each shelf entry's bid into a
     * name; it is reloaded in initUI and whenever the fragment is shown again.
     */
    private List<CateFirst> categoryList = new ArrayList<>();

    /**
     * Ids of the shelf records selected for deletion (the response's "id", not the bid). They are
     * rebuilt from check states by the adapter callback or filled from every row by select-all,
     * and cleared whenever the header returns to browse mode.
     */
    private List<Integer> idsList = new ArrayList<>();
    /**
     * Replaced by a new instance on every successful list response and null until the first one,
     * which is why option_tv checks it before use.
     */
    private BookShelfAdapter bookShelfAdapter;
    private ListView listview;

    public BookShelfFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        // Fills the @BindView fields and wires the @OnClick handler through
        // BookShelfFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    private void initUI() {
        // The wrapper's own pull gestures are disabled; refreshing is driven by
        // swipeRefreshLayout, which calls onRefresh.
        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        swipeRefreshLayout.setOnRefreshListener(this);
        listview = mPullListView.getRefreshableView();
        initAdapter();
        // The tree is loaded here so it is available before any list response is parsed.
        categoryList = MyApplication.getCategoryList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged in: fetch the shelf. Otherwise only initUI runs again, and the list already shown
        // is left as it is.
        if (BaseLoginUtil.checkLogin(getActivity())) {
            doGetList();
        } else {
            initUI();
        }
    }

    private void initAdapter() {
        // Pull-down puts the header back into browse mode and empties the selection before
        // refetching, the same steps as onRefresh.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                idsList.clear();
                delLl.setVisibility(View.GONE);
                optionTv.setText("整理");
                searchTv.setText("搜索");
                searchLl.setVisibility(View.VISIBLE);
                centerTv.setVisibility(View.GONE);
                centerTv.setText("请选择书籍");
                doGetList();
            }

            // Left empty; the list is always fetched whole, with no paging.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The tree is refreshed before the fetch so that names resolve against the current
            // categories.
            categoryList = MyApplication.getCategoryList();
            if (BaseLoginUtil.checkLogin(getActivity())) {

                doGetList();
            } else {
                initUI();
            }
        }
    }

    private void doGetList() {
        RequestParams params = new RequestParams();
        // The last argument is the tag the response comes back under; the doGetList(HttpRspObject)
        // overload below subscribes to that same tag.
        HttpUtilQdbEx.getInstance().newGetHttpReq(getActivity(), "/a/u/book/favorite/list", params, "/a/u/book/favorite/list");
    }

    @Subscriber(tag = "/a/u/book/favorite/list")
    private void doGetList(HttpRspObject rspObject) {

        String status = rspObject.getStatus();
        String rspBody = rspObject.getRspBody();
        hideWaiting();
        mPullListView.onRefreshComplete(false);
        swipeRefreshLayout.setRefreshing(false);
        if (status.equals("0")) {

            JSONArray jsonArray;
            try {
                // getJSONArray throws if "data" is missing or is not an array. The catch below
                // absorbs this, so dataList is not cleared and the shelf keeps its old rows.
                jsonArray = new JSONObject(rspBody).getJSONArray("data");
                // Cleared only once a list has come, so a failed response keeps the shelf shown.
                dataList.clear();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // bid locates the book in the category tree, while id identifies the shelf
                        // record and is the value a delete sends.
                        int bid = jsonArray.getJSONObject(i).getInt("bid");
                        int id = jsonArray.getJSONObject(i).getInt("id");
                        // Resolve the book name by matching its bid against the category tree
                        for (CateFirst cateFirst : categoryList) {
                            List<CateSencond> items = cateFirst.getItems();
                            for (CateSencond cateSencond : items) {
                                List<CateThird> items1 = cateSencond.getItems();
                                for (CateThird cateThird : items1) {
                                    if (bid == cateThird.getBid()) {
                                        BookShelfBean bookShelfBean = new BookShelfBean();
                                        bookShelfBean.setName(cateThird.getName());
                                        bookShelfBean.setId(id);
                                        bookShelfBean.setBid(cateThird.getBid());
                                        dataList.add(bookShelfBean);
                                    }
                                }
                            }
                        }

                    }

                }

                // A new adapter is built on each response. status false matches browse mode, and
                // entering organize mode sets it to true.
                bookShelfAdapter = new BookShelfAdapter(dataList, getActivity());
                bookShelfAdapter.status = false;
                listview.setAdapter(bookShelfAdapter);
                // Each time the adapter invokes it, the callback recomputes the selection from
                // scratch. For example, 2 checked rows out of 5 leave idsList with their two ids
                // and show a count of 2.
                bookShelfAdapter.setTextCallback(new BookShelfAdapter.TextCallback() {
                    @Override
                    public void onListen() {
                        idsList.clear();
                        int count = 0;
                        List<BookShelfBean> list = bookShelfAdapter.getList();
                        for (BookShelfBean bookShelfBean : list) {
                            if (bookShelfBean.isChecked()) {
                                idsList.add(bookShelfBean.getId());
                                count++;
                            }
                        }
                        if (count == 0) {
                            centerTv.setText("请选择书籍");
                        } else {
                            centerTv.setText("已选择" + count + "本");
                        }

                    }
                });

                // dataList is never null here. An empty result shows the empty panel in place of
                // the list.
                if (dataList != null && dataList.size() > 0) {
                    emptyLl.setVisibility(View.GONE);
                    listRl.setVisibility(View.VISIBLE);
                } else {
                    emptyLl.setVisibility(View.VISIBLE);
                    listRl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // On failure the server message is toasted and the current list stays on screen.
            mPullListView.onRefreshComplete(false);
            ToastUtil.showMessage(getActivity(), rspObject.getErrMsg());
        }
    }


    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this the bound view fields are null.
        unbinder.unbind();
    }


    /**
     * Rows of the last successful response, in server order. Search filters copies of it, so it
     * still holds the full shelf while a filtered list is shown.
     */
    List<BookShelfBean> dataList = new ArrayList<>();

    /**
     * Returns new beans with the same name, bid and id but unchecked, so filtering never changes
     * the check state of dataList's beans. An empty dataList gives an empty list.
     */
    private List<BookShelfBean> getCopyData() {
        List<BookShelfBean> list = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (BookShelfBean bean : dataList) {
                BookShelfBean bookShelfBean = new BookShelfBean();
                bookShelfBean.setName(bean.getName());
                bookShelfBean.setBid(bean.getBid());
                bookShelfBean.setChecked(false);
                bookShelfBean.setId(bean.getId());
                list.add(bookShelfBean);
            }
            return list;

        } else {
            return list;
        }
    }


    @OnClick({R.id.option_tv, R.id.search_tv, R.id.del_ll, R.id.empty_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.option_tv:
                // 列表尚未加载
                if (bookShelfAdapter == null) {
                    break;
                }
                // In organize mode this button selects all: every row of the adapter's current
                // list, which may be a search result, is checked and its id collected. The count
                // therefore equals that list's size, for example 4 visible rows give 4.
                if (delLl.getVisibility() == View.VISIBLE) {
                    idsList.clear();
                    List<BookShelfBean> list = bookShelfAdapter.getList();
                    for (BookShelfBean bookShelfBean : list) {
                        idsList.add(bookShelfBean.getId());
                        bookShelfBean.setChecked(true);
                    }

                    centerTv.setText("已选择" + idsList.size() + "本");

                    bookShelfAdapter.setList(list);
                    bookShelfAdapter.notifyDataSetChanged();
                } else {
                    // From browse mode: switch the header to organize mode, clear all checks and
                    // the selection, and set the adapter's status to true.
                    idsList.clear();
                    delLl.setVisibility(View.VISIBLE);
                    optionTv.setText("全选");
                    searchTv.setText("完成");
                    searchLl.setVisibility(View.GONE);
                    centerTv.setText("请选择书籍");

                    centerTv.setVisibility(View.VISIBLE);
                    List<BookShelfBean> list = bookShelfAdapter.getList();
                    for (BookShelfBean bookShelfBean : list) {
                        bookShelfBean.setChecked(false);
                    }

                    bookShelfAdapter.setList(list);
                    bookShelfAdapter.status = true;
                    bookShelfAdapter.notifyDataSetChanged();


                }
                break;
            case R.id.search_tv:
                // In organize mode this button means done: return to browse mode, uncheck every
                // row and set status back to false.
                if (delLl.getVisibility() == View.VISIBLE) {
                    idsList.clear();
                    delLl.setVisibility(View.GONE);
                    optionTv.setText("整理");
                    searchTv.setText("搜索");
                    searchLl.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.GONE);
                    centerTv.setText("请选择书籍");
                    List<BookShelfBean> list = bookShelfAdapter.getList();
                    for (BookShelfBean bookShelfBean : list) {
                        bookShelfBean.setChecked(false);
                    }

                    bookShelfAdapter.setList(list);
                    bookShelfAdapter.status = false;
                    bookShelfAdapter.notifyDataSetChanged();
                } else {
                    // In browse mode the same button runs a search on the text field.
                    hideKeyboard();
                    String key = etKey.getText().toString().trim();
                    // A blank key reloads the full shelf from the server instead of filtering.
                    if (StringUtil.isBlank(key)) {
                        doGetList();
                    } else if (bookShelfAdapter != null) {
                        // Filtering is a case-sensitive substring match on the name via
                        // String.contains. The adapter receives the filtered copies and dataList
                        // is left untouched.
                        List<BookShelfBean> list = getCopyData();
                        List<BookShelfBean> searchList = new ArrayList<>();
                        for (BookShelfBean bookShelfBean : list) {
                            if (bookShelfBean.getName().contains(key)) {
                                searchList.add(bookShelfBean);
                            }
                        }

                        if (searchList.size() > 0) {
                            emptyLl.setVisibility(View.GONE);
                            listRl.setVisibility(View.VISIBLE);
                        } else {
                            emptyLl.setVisibility(View.VISIBLE);
                            listRl.setVisibility(View.GONE);
                        }
                        bookShelfAdapter.setList(searchList);
                        bookShelfAdapter.status = false;
                        bookShelfAdapter.notifyDataSetChanged();

                    }

                }
                break;
            case R.id.del_ll:
                // Ids are joined with commas in selection order, for example [12, 7, 30] becomes
                // "12,7,30". Nothing is sent until the dialog's confirm callback runs.
                if (idsList.size() > 0) {
                    String ids = "";
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i > 0) {
                            ids = ids + "," + String.valueOf(idsList.get(i));
                        } else {
                            ids = ids + String.valueOf(idsList.get(i));
                        }
                    }
                    // The joined string is copied into a final local so the anonymous callback can
                    // capture it.
                    String finalIds = ids;
                    NotifyCommonDialog.getInstance().showLoading(getActivity(), idsList.size() + "本书籍将从书架中删除", "删除书籍");
                    NotifyCommonDialog.getInstance().setDialogCallback(new NotifyCommonDialog.DialogOk() {
                        @Override
                        public void onListen() {
                            NotifyCommonDialog.getInstance().dimissLoading();
                            // The dialog is dismissed before the request so the waiting indicator
                            // from delShelf is not hidden behind it.
                            delShelf(finalIds);
                        }
                    });


                } else {
                    ToastUtil.showMessage(getActivity(), "请选择书籍");
                }
                break;
            case R.id.empty_ll:
                // The search box is cleared and a "findbook" event is posted for any subscriber
                // with that tag.
                etKey.setText("");
                EventBus.getDefault().post("findbook", "findbook");
                break;
        }

    }

    /**
     * Sends the ids with type 1 as a delete request. The response tag differs from the request
     * path and matches the subscriber below.
     */
    private void delShelf(String ids) {
        try {
            // Shown before the request and hidden by the response handler.
            showWaiting("");
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("type", 1);
            HttpUtilQdbEx.getInstance().delHttpReq(getActivity(), "/a/u/favorite", params, "/a/u/favoritedel");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/favoritedel")
    private void delShelf(HttpRspObject rspObject) {
        // Hidden before the status check so that it also closes on failure.
        hideWaiting();

        String status = rspObject.getStatus();
        String rspBody = rspObject.getRspBody();
        // On success the header returns to browse mode and the list is refetched, which builds a
        // new adapter without the deleted rows. On failure organize mode and the selection are
        // kept.
        if (status.equals("0")) {
            idsList.clear();
            delLl.setVisibility(View.GONE);
            optionTv.setText("整理");
            searchTv.setText("搜索");
            searchLl.setVisibility(View.VISIBLE);
            centerTv.setVisibility(View.GONE);
            centerTv.setText("请选择书籍");
            doGetList();
        } else {
            ToastUtil.showMessage(getActivity(), rspObject.getErrMsg());

        }
    }

    @Override
    public void onRefresh() {
        idsList.clear();
        delLl.setVisibility(View.GONE);
        optionTv.setText("整理");
        searchTv.setText("搜索");
        searchLl.setVisibility(View.VISIBLE);
        centerTv.setVisibility(View.GONE);
        centerTv.setText("请选择书籍");
        doGetList();
    }
}
