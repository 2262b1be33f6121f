/*
 * Shows one book's details, fetched by the id passed as the bid extra, with its table of contents
 * in a list that can be shown or hidden; picking an entry opens ReadActivity at that entry.
 * onCreate binds the views, creates the list adapter over menuList and starts the GET request. The
 * response arrives through the event bus at the handler whose tag is the request path plus the
 * class name, and that handler fills the views and swaps in the menu. Adding the book to the shelf
 * sends a PUT, and its reply comes back to a second handler by its own tag.
 */
package com.torledex.gxbd_app.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.adapter.BookMenuAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.Menu;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.view.FontTextView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BookDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.img_fl)
    FrameLayout imgFl;
    @BindView(R.id.tname_tv)
    TextView tnameTv;
    @BindView(R.id.bb_tv)
    TextView bbTv;
    @BindView(R.id.author_tv)
    TextView authorTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.listview)
    ListView listview;
    private BookMenuAdapter bookMenuAdapter;
    @BindView(R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(R.id.ml_ll)
    LinearLayout mlLl;
    @BindView(R.id.sj_ll)
    LinearLayout sjLl;
    @BindView(R.id.sq_ll)
    LinearLayout sqLl;
    @BindView(R.id.name_tv2)
    FontTextView nameTv2;
    /**
     * Book id from the launching intent; Bundle.getLong gives 0 if the extra is absent. It forms
     * both the detail URL and the favorite URL.
     */
    private long bid;
    /**
     * Null until a successful detail response; the shelf click and the extra passed to
     * ReadActivity rely on it.
     */
    private BookDetailBean.BookDetail bookDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_book_detail);
        // Must run before initAdapter, which uses the injected listview.
        ButterKnife.bind(this);
        bid = this.getIntent().getExtras().getLong("bid");
        initAdapter();
        doGetDetail();
    }

    private void doGetDetail() {
        showWaiting("");
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().newGetHttpReq(BookDetailActivity.this, "/a/u/book/info/" + bid, params, "/a/u/book/infoBookDetailActivity");
    }

    @Subscriber(tag = "/a/u/book/infoBookDetailActivity")
    private void doGetDetail(HttpRspObject rspObject) {
        String Status = rspObject.getStatus();
        String content = rspObject.getRspBody();
        hideWaiting();
        if (Status.equals("0")) {
            try {
                BookDetailBean bean = GsonUtil.GsonToBean(content, BookDetailBean.class);
                bookDetail = bean.getData();
                if (bookDetail != null) {
                    String name = bookDetail.getName();
                    tnameTv.setText(name);
                    bbTv.setText(bookDetail.getBb());

                    // Names of up to five characters stay on one line. Longer names put the first
                    // five characters in nameTv and the rest in nameTv2; for example, a
                    // seven-character name splits 5 + 2.
                    if (name.length()<6){
                        nameTv2.setVisibility(View.GONE);
                        nameTv.setText(name);
                    }else{
                        nameTv2.setVisibility(View.VISIBLE);
                        String firstname =name.substring(0,5);
                        String secondname =name.substring(5,name.length());
                        nameTv.setText(firstname);
                        nameTv2.setText(secondname);
                    }

                    authorTv.setText(bookDetail.getAuthor());
                    contentTv.setText(bookDetail.getTy());
                    // The field is replaced rather than filled, so the new list is handed to the
                    // adapter again. onItemClick indexes this same list, which keeps row positions
                    // and entries aligned.
                    menuList = bookDetail.getMenu();
                    bookMenuAdapter.setList(menuList);
                    bookMenuAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any parse or view error is only printed, leaving the screen as it was before the
                // response.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
    }

    private List<Menu> menuList = new ArrayList<>();

    private void initAdapter() {
        // Created once over the initial empty list, so the adapter exists before the detail
        // response arrives.
        if (bookMenuAdapter == null) {
            bookMenuAdapter = new BookMenuAdapter(menuList, this);
            listview.setAdapter(bookMenuAdapter);
        }
        listview.setOnItemClickListener(this);
    }

    public void back(View view) {
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The menu overlay is hidden first, so it is already closed when the user comes back from
        // reading.
        listviewLl.setVisibility(View.GONE);
        Intent intent = new Intent(BookDetailActivity.this, ReadActivity.class);
        intent.putExtra("pid",menuList.get(i).getPid());
        intent.putExtra("BookDetail",bookDetail);
        startActivity(intent);
    }

    @OnClick({R.id.ml_ll, R.id.sj_ll, R.id.sq_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ml_ll:
                // Tapping the menu bar toggles the contents list between shown and gone.
                if (listviewLl.getVisibility() == View.GONE) {
                    listviewLl.setVisibility(View.VISIBLE);
                } else {
                    listviewLl.setVisibility(View.GONE);
                }
                break;
            case R.id.sj_ll:
                // The shelf request needs bookDetail for the name.
                if (bookDetail != null) {
                    putShelf();
                }
                break;
        }
    }

    private void putShelf() {
        try {
            showWaiting("加入中");
            RequestParams params = new RequestParams();
            params.put("name", bookDetail.getName());
            // The favorite is sent with type 1 and the book's name, with the book's id in the URL.
            params.put("type", 1);
            HttpUtilQdbEx.getInstance().putHttpReq(
                    BookDetailActivity.this,
                    "/a/u/favorite/" + bid
                    , params,
                    "/a/u/favoriteput"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/favoriteput")
    private void putShelf(HttpRspObject rspObject) {
        hideWaiting();
        String status = rspObject.getStatus();
        if (status.equals("0")) {
            ToastUtil.showMessage(this, "操作成功");
        } else {
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
    }
}
