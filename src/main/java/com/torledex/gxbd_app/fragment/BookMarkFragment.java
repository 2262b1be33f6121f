/*
 * Loads the signed-in user's bookmarks from the server, groups them, and shows them in a list with
 * pull-to-refresh, keyword search and an edit mode for deleting. Each request goes through
 * HttpUtilQdbEx, and its reply arrives at the @Subscriber method whose tag equals the request's
 * last argument. On resume (when logged in) or on refresh, the list reply is parsed into groups,
 * and initRecyclerView builds a new adapter over them. Tapping an entry either fetches the book's
 * detail and opens ReadActivity, or opens CollectionToolActivity. A delete reply sets isDelMark
 * and reloads, and the rebuilt adapter reads isDelMark to reopen edit mode. The fields pid and bm
 * carry the tapped entry from the tap to the detail reply.
 */
package com.torledex.gxbd_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.book.ReadActivity;
import com.torledex.gxbd_app.activity.search.CollectionToolActivity;
import com.torledex.gxbd_app.adapter.BookShelfGroupAdapter;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.BookMark;
import com.torledex.gxbd_app.bean.BookMarkGroup;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.bean.CateSencond;
import com.torledex.gxbd_app.bean.CateThird;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.BaseLoginUtil;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BookMarkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.option_tv)
    TextView optionTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.recyclerview_top)
    RecyclerView recyclerviewTop;
    /**
     * Stays null until the first list reply or search calls initRecyclerView, so code that touches
     * it checks for null.
     */
    private BookShelfGroupAdapter bookShelfGroupAdapter;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        // Fills the @BindView fields and wires the @OnClick handler; those views are null before
        // this and after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The most recently tapped bookmark, read later by the detail reply to forward its signature.
     */
    private BookMark bm;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    /**
     * Three-level category tree; a type 1 bookmark is matched against the bid of every third-level
     * item.
     */
    private List<CateFirst> categoryList = new ArrayList<>();

    private void initUI() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Replaces the list reference with the application's list, which the list reply walks.
        categoryList = MyApplication.getCategoryList();
    }

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onRefresh() {
        doGetList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a logged-in user fetches bookmarks; otherwise only the refresh listener and
        // category list are set again.
        if (BaseLoginUtil.checkLogin(getActivity())) {
            doGetList();
        } else {
            initUI();
        }
    }

    private void doGetList() {
        RequestParams params = new RequestParams();
        // The request carries no parameters, and its tag routes the reply to
        // doGetList(HttpRspObject).
        HttpUtilQdbEx.getInstance().newGetHttpReq(getActivity(), "/a/u/sign/favorite/list", params, "/a/u/sign/favorite/list");

    }

    /**
     * The local status shadows the edit-mode field. The group list is emptied only once the whole
     * reply has been read, so a failed reply keeps the groups shown.
     */
    @Subscriber(tag = "/a/u/sign/favorite/list")
    private void doGetList(HttpRspObject rsp) {
        String status = rsp.getStatus();
        String json = rsp.getRspBody();
        // Both spinners are cleared before the status check, so success and failure alike stop
        // them.
        hideWaiting();
        swipeRefreshLayout.setRefreshing(false);
        // A status of "0" means success; any other status shows the server's error message
        // instead.
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                LinkedHashMap<String, String> cates = new LinkedHashMap<>();
                List<BookMark> list = new ArrayList<>();
                // An empty data array adds no entries, so the map stays empty and the empty view
                // is shown below.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int bid = jsonArray.getJSONObject(i).getInt("bid");
                        String signature = jsonArray.getJSONObject(i).getString("signature");
                        int id = jsonArray.getJSONObject(i).getInt("id");
                        long pid = jsonArray.getJSONObject(i).getLong("pid");
                        int type = jsonArray.getJSONObject(i).getInt("type");
                        String title = jsonArray.getJSONObject(i).getString("title");
                        boolean isHas = false;
                        // A type 1 entry becomes one BookMark per third-level item with the same
                        // bid, titled with that item's name and keyed "b"+bid under the
                        // second-level name. If the bid occurs in two places, two BookMarks are
                        // added; the key keeps its first position, but its name becomes the later
                        // second-level name.
                        if (type == 1) {
                            for (CateFirst cateFirst : categoryList) {
                                for (CateSencond cateSencond : cateFirst.getItems()) {
                                    for (CateThird cateThird : cateSencond.getItems()) {
                                        if (bid == cateThird.getBid()) {
                                            isHas = true;
                                            cates.put("b" + bid, cateSencond.getName());
                                            BookMark bookMark = new BookMark();
                                            bookMark.setBid(bid);
                                            bookMark.setId(id);
                                            bookMark.setPid(pid);
                                            bookMark.setType(type);
                                            bookMark.setIshas(isHas);
                                            bookMark.setSignature(signature);
                                            bookMark.setTitle(cateThird.getName());
                                            list.add(bookMark);
                                        }
                                    }
                                }
                            }
                        }
                        // All other entries are grouped by pid under the server title. Example:
                        // type 1 bid 5 found under "History", then type 2 pid 9 titled "Notes",
                        // gives groups "b5"→History and "p9"→Notes in that order.
                        if (!isHas) {
                            // LinkedHashMap keeps a repeated key at its first position, so a
                            // second entry with the same pid joins that group while its title
                            // replaces the group name.
                            cates.put("p" + pid, title);
                            BookMark bookMark = new BookMark();
                            bookMark.setType(type);
                            bookMark.setBid(bid);
                            bookMark.setId(id);
                            bookMark.setPid(pid);
                            bookMark.setIshas(isHas);
                            bookMark.setSignature(signature);
                            // Unmatched entries have no display title; the adapter gets the group
                            // name and the signature instead.
                            bookMark.setTitle("");
                            list.add(bookMark);
                        }
                    }
                }
                bookMarkGroupList.clear();
                Set<Map.Entry<String, String>> set = cates.entrySet();
                // One group per key, in first-seen order, built by scanning every parsed bookmark
                // for each key.
                for (Map.Entry<String, String> em : set) {
                    String key = em.getKey();
                    String value = em.getValue();
                    List<BookMark> bookMarkList = new ArrayList<>();
                    BookMarkGroup bookMarkGroup = new BookMarkGroup();
                    boolean isHas = false;
                    for (BookMark bookMark : list) {
                        // bid keys and pid keys share one map; their prefixes keep a bid equal to a
                        // pid in separate groups.
                        if (bookMark.getType() == 1 && bookMark.isIshas() && key.equals("b" + bookMark.getBid())) {
                            bookMarkList.add(bookMark);
                            isHas = true;
                        } else if (!bookMark.isIshas() && key.equals("p" + bookMark.getPid())) {
                            bookMarkList.add(bookMark);
                            isHas = true;
                        }
                    }
                    // Each key was stored together with a bookmark that matches it here, so each
                    // group built from the map has at least one entry.
                    if (isHas) {
                        bookMarkGroup.setName(value);
                        bookMarkGroup.setList(bookMarkList);
                        bookMarkGroupList.add(bookMarkGroup);
                    }

                }
                // A new adapter is built on every load, and it restores edit mode from isDelMark.
                initRecyclerView(bookMarkGroupList);
                if (bookMarkGroupList.size() > 0) {
                    emptyLl.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLl.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(getActivity(), rsp.getErrMsg());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            System.out.println("111");
            isDelMark = false;
            if (bookShelfGroupAdapter != null && optionTv != null) {
                status = false;
                // Label shown in normal mode; "取消" is the label while in edit mode.
                optionTv.setText("整理");
                bookShelfGroupAdapter.status = false;
                bookShelfGroupAdapter.notifyDataSetChanged();
            }
        } else {
            System.out.println("222");
        }
    }

    /**
     * Groups from the last successful list reply; searches filter copies and leave this list as it
     * is.
     */
    private List<BookMarkGroup> bookMarkGroupList = new ArrayList<>();

    /**
     * Shows the given groups, either the full list or search results, through a fresh adapter with
     * a fresh click callback.
     */
    private void initRecyclerView(List<BookMarkGroup> list) {
        bookShelfGroupAdapter = new BookShelfGroupAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerviewTop.setLayoutManager(layoutManager);
        //设置滑动到顶部或底部时的回弹样式
        recyclerviewTop.setOverScrollMode(View.OVER_SCROLL_NEVER);

        /**
         * setMaxRecycledViews（x，y）：x 代表布局的类型，y 就是这个布局最多保存缓存的个数。
         */
        recyclerviewTop.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerviewTop.setItemViewCacheSize(10);

        // After a successful delete, the reload comes back in edit mode so more entries can be
        // deleted; otherwise the list opens in normal mode.
        if (isDelMark) {
            status = true;
            optionTv.setText("取消");
            bookShelfGroupAdapter.status = true;
            bookShelfGroupAdapter.notifyDataSetChanged();
        } else {
            status = false;
            optionTv.setText("整理");
            bookShelfGroupAdapter.status = false;
            bookShelfGroupAdapter.notifyDataSetChanged();
        }
        bookShelfGroupAdapter.setTextCallback(new BookShelfGroupAdapter.TextCallback() {
            @Override
            public void onListen(BookMark bookMark) {
                // Kept in fields because the detail reply reaches a separate handler later.
                pid = bookMark.getPid();
                bm = bookMark;
                // Only a type 1 entry found in the category tree opens the reader; all other
                // entries open CollectionToolActivity with flag 1.
                if(bookMark.getType() == 1 && bookMark.isIshas()){
                    doGetDetail(bookMark.getBid());
                }else{
                    Intent intent = new Intent(getActivity(), CollectionToolActivity.class);
                    intent.putExtra("bid", bookMark.getBid());
                    intent.putExtra("pid", bookMark.getPid());
                    intent.putExtra("type", bookMark.getType());
                    intent.putExtra("signature", bookMark.getSignature());
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }
            }

            @Override
            public void onDel(int id) {
                // The bookmark's id is sent as the ids parameter of the delete request.
                delMark(id + "");
            }
        });
        recyclerviewTop.setAdapter(bookShelfGroupAdapter);
        // The scroll runs after the adapter is laid out; the view can be unbound by then, hence
        // the null check.
        recyclerviewTop.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerviewTop != null)
                    recyclerviewTop.scrollToPosition(0);
            }
        });
    }

    /**
     * pid of the last tapped bookmark, passed to ReadActivity; 0 until a tap.
     */
    private long pid = 0;

    private void doGetDetail(int bid) {
        showWaiting("");
        RequestParams params = new RequestParams();
        // The path carries the bid, while the tag differs from the path and matches the subscriber
        // on doGetDetail(HttpRspObject).
        HttpUtilQdbEx.getInstance().newGetHttpReq(getActivity(), "/a/u/book/info/" + bid, params, "/a/u/book/infobookmark");

    }

    @Subscriber(tag = "/a/u/book/infobookmark")
    private void doGetDetail(HttpRspObject rsp) {
        String status = rsp.getStatus();
        String json = rsp.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                BookDetailBean bean = GsonUtil.GsonToBean(json, BookDetailBean.class);
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                // pid and bm hold the most recent tap, so if a second tap happens before the
                // reply, the second tap's values are sent.
                intent.putExtra("pid", pid);
                intent.putExtra("BookDetail", bean.getData());
                if (bm != null)
                    intent.putExtra("signature", bm.getSignature());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.showMessage(getActivity(), rsp.getErrMsg());
        }
    }

    /**
     * True while in edit mode; every place that sets it sets the adapter's status to the same
     * value.
     */
    private boolean status = false;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the posted scroll checks for this.
        unbinder.unbind();
    }

    @OnClick({R.id.empty_ll, R.id.option_tv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_ll:
                etKey.setText("");
                // Clears the search box and posts an event whose payload and tag are both
                // "findbook".
                EventBus.getDefault().post("findbook", "findbook");
                break;
            case R.id.option_tv:
                // 列表尚未加载
                if (bookShelfGroupAdapter == null) {
                    break;
                }
                // Toggles edit mode, updating the field, the button label and the adapter
                // together.
                if (status) {
                    status = false;
                    optionTv.setText("整理");
                    bookShelfGroupAdapter.status = false;
                    bookShelfGroupAdapter.notifyDataSetChanged();
                } else {
                    status = true;
                    optionTv.setText("取消");
                    bookShelfGroupAdapter.status = true;
                    bookShelfGroupAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.search_tv:
                hideKeyboard();
                String key = etKey.getText().toString().trim();
                // A blank key reloads the full list from the server rather than filtering.
                if (StringUtil.isBlank(key)) {
                    doGetList();
                    return;
                }
                // Keeps bookmarks whose signature contains the key, case-sensitive, and drops
                // groups left empty. Example: key "ab" over signatures "xaby" and "cd" keeps only
                // "xaby".
                List<BookMarkGroup> bookList = getCopyData();
                List<BookMarkGroup> list = new ArrayList<>();
                for (BookMarkGroup bookShelfOptGroup : bookList) {
                    List<BookMark> bookMarks = bookShelfOptGroup.getList();
                    List<BookMark> nLists = new ArrayList<>();
                    for (BookMark book : bookMarks) {
                        if (book.getSignature().contains(key)) {
                            nLists.add(book);
                        }
                    }
                    if (nLists.size() > 0) {
                        bookShelfOptGroup.setList(nLists);
                        list.add(bookShelfOptGroup);
                    }
                }
                // An empty result shows an empty list; the empty view is not toggled here.
                initRecyclerView(list);

                break;
        }
    }

    /**
     * Copies of the groups in bookMarkGroupList, so a search can replace their lists and each
     * search still starts from the whole list.
     */
    private List<BookMarkGroup> getCopyData() {
        List<BookMarkGroup> bookShelfNewList = new ArrayList<>();
        if (bookMarkGroupList != null && bookMarkGroupList.size() > 0) {
            for (BookMarkGroup bookShelfGroup : bookMarkGroupList) {
                BookMarkGroup copy = new BookMarkGroup();
                copy.setName(bookShelfGroup.getName());
                copy.setList(bookShelfGroup.getList());
                bookShelfNewList.add(copy);
            }
        }
        return bookShelfNewList;
    }

    /**
     * Deletes the bookmarks whose ids are given, with type 2; the reply goes to
     * delMark(HttpRspObject).
     */
    private void delMark(String ids) {
        try {
            showWaiting("");
            RequestParams params = new RequestParams();
            params.put("ids", ids);
            params.put("type", 2);
            HttpUtilQdbEx.getInstance().delHttpReq(getActivity(), "/a/u/favorite", params, "/a/u/favoritedelmark");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by a successful delete and cleared when the fragment becomes visible; initRecyclerView
     * reads it to choose the mode.
     */
    private boolean isDelMark = false;

    @Subscriber(tag = "/a/u/favoritedelmark")
    private void delMark(HttpRspObject rsp) {
        hideWaiting();
        String status = rsp.getStatus();
        if (status.equals("0")) {
            // Set before the reload so that the rebuilt adapter opens in edit mode.
            isDelMark = true;
            doGetList();
        } else {
            ToastUtil.showMessage(getActivity(), rsp.getErrMsg());
        }
    }
}
