/*
 * Shows one book chapter fetched from the server, highlights search keys or a given passage in it,
 * and can scroll to the line holding a search match or a signature. onCreate reads the chapter id
 * and search state from the intent, then doGetDetail requests the chapter. Its response handler
 * sets the text, splits the laid-out text into stringList one line per entry and, after a delay,
 * scrolls to toLineCount. The scroll listener keeps sY current so putMark can turn it into a line
 * of stringList. Selected text starts a dictionary lookup, and picking a menu entry reloads
 * through the same request.
 */
package com.torledex.gxbd_app.activity.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.adapter.BookMenuAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.BookDetailBean;
import com.torledex.gxbd_app.bean.Menu;
import com.torledex.gxbd_app.bean.ReadBean;
import com.torledex.gxbd_app.dialog.CheckDicDialog;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.util.UniqueCharacters;
import com.jaeger.library.OnSelectListener;
import com.jaeger.library.SelectableTextHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the chapter list's item click listener, so picking an entry in the menu switches
 * chapter.
 */
public class ReadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.chap_title_tv)
    TextView chapTitleTv;
    @BindView(R.id.page_tv)
    TextView pageTv;
    @BindView(R.id.top_ll)
    RelativeLayout topLl;
    @BindView(R.id.ml_ll)
    LinearLayout mlLl;
    @BindView(R.id.sj_ll)
    LinearLayout sjLl;
    @BindView(R.id.sq_ll)
    LinearLayout sqLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Chapter id used in the chapter request path and sent with bookmarks; replaced when a menu
     * entry is picked.
     */
    private long pid;
    /**
     * Passage highlighted as given; when non-blank it replaces the search-key highlighting and the
     * scroll.
     */
    private String con;
    /**
     * Text looked for in each laid-out line by myTextViewContent; the last line containing it
     * becomes toLineCount.
     */
    private String signature;
    private BookDetailBean.BookDetail bookDetail;
    private List<Menu> menuList = new ArrayList<>();
    private BookMenuAdapter bookMenuAdapter;
    private SelectableTextHelper mSelectableTextHelper;
    private CheckDicDialog checkDicDialog;
    private String saveStr = "";
    /**
     * Search keys, separated by whitespace, each highlighted in the chapter text.
     */
    private String currentKeyString = "";
    /**
     * Passage compared line by line in myTextViewContent2 to pick the scroll line; cleared when
     * the chapter changes.
     */
    private String currentKeyLongString = "";
    private String checkDicString = "";
    /**
     * Latest vertical scroll offset in pixels, written by the scroll listener and read by putMark.
     */
    private int sY = 0;
    private int textViewHeight = 0;
    /**
     * Pixel height of one text line, the divisor putMark uses to turn sY into a line index.
     */
    private int lineHeight = 0;
    private int lineCount = 0;
    /**
     * Index of the line to scroll to. 0 means no target, so a match on the very first line
     * produces no scroll.
     */
    private int toLineCount = 0;
    /**
     * Text of each laid-out line of contentTv, in order; both line splitters clear and refill it,
     * and putMark indexes it.
     */
    private List<String> stringList = new ArrayList<String>();

    /**
     * Main-thread handler that runs the delayed hide-and-scroll after a chapter loads.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);
        // The launching intent must carry extras; the search strings, con and signature may be
        // absent.
        pid = getIntent().getExtras().getLong("pid");
        bookDetail = getIntent().getExtras().getParcelable("BookDetail");
        currentKeyString = getIntent().getExtras().getString("currentKeyString");
        currentKeyLongString = getIntent().getExtras().getString("currentKeyLongString");
        con = getIntent().getExtras().getString("con");
        signature = getIntent().getExtras().getString("signature");
        // Without a BookDetail the menu keeps the empty list created with the field.
        if (bookDetail != null) {
            menuList = bookDetail.getMenu();
        }
        topTitleTv.setText(bookDetail.getName());
        // The helper makes contentTv selectable and reports taps and dictionary requests through
        // the listener below.
        mSelectableTextHelper = new SelectableTextHelper.Builder(contentTv)
                .setSelectedColor(getResources().getColor(R.color.login_btn_border_color))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.login_color))
                .build();
        mSelectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
            }

            // A plain tap on the text toggles both bars together, the same as the content_tv case
            // in onViewClicked.
            @Override
            public void onClickListener() {
                if (topLl.getVisibility() == View.GONE) {
                    topLl.setVisibility(View.VISIBLE);
                    bottomRl.setVisibility(View.VISIBLE);
                } else {
                    topLl.setVisibility(View.GONE);
                    bottomRl.setVisibility(View.GONE);
                }
            }

            // Blank selections are ignored; others are kept in checkDicString so the response
            // handler can build its dialog with them.
            @Override
            public void checkDic(CharSequence content) {
                if (!StringUtil.isBlank(content.toString())) {
                    checkDicString = content.toString();
                    doCheckDic();
                }
            }

        });
        // Binds the menu before the first request, since the chapter response only fills the text
        // and never the menu.
        initAdapter();
        doGetDetail();
        // sY is kept current on every scroll so putMark can work out the top visible line at any
        // time.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("scrollView", "scrollY=" + scrollY + "-------oldScrollY=" + oldScrollY);
                sY = scrollY;
            }
        });
    }

    /**
     * Sends checkDicString as key to the dictionary endpoint; checkDic hides the waiting indicator
     * when the answer arrives.
     */
    private void doCheckDic() {
        showWaiting("");
        RequestParams params = new RequestParams();
        params.put("key", checkDicString);
        HttpUtilQdbEx.getInstance().newGetHttpReq(ReadActivity.this, "/a/u/dictionary", params, "/a/u/dictionary" + "ReadActivity");
    }

    /**
     * Receives the response for the tag passed as the last argument in doCheckDic. Status 0 with
     * data.result shows the result in a CheckDicDialog built with the looked-up text; -2021 or
     * -2022 offers the VIP page; -2208 shows the server message in the same dialog; any other
     * status becomes a toast.
     */
    @Subscriber(tag = "/a/u/dictionary" + "ReadActivity")
    private void checkDic(HttpRspObject rspObject) {

        String status = rspObject.getStatus();
        String rspBody = rspObject.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject dataJo = jsonObject.getJSONObject("data");
                // A status-0 body without result shows nothing.
                if (dataJo.has("result")) {
                    String result = dataJo.getString("result");
                    checkDicDialog = new CheckDicDialog(ReadActivity.this, checkDicString);
                    checkDicDialog.getContent_tv().setText(result);
                    checkDicDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status.equals("-2021") || status.equals("-2022")) {
            openVipDialog(rspObject.getErrMsg(), ReadActivity.this);
        } else if (status.equals("-2208")) {
            checkDicDialog = new CheckDicDialog(ReadActivity.this, checkDicString);
            checkDicDialog.getContent_tv().setText(rspObject.getErrMsg());
            checkDicDialog.show();
        } else {
            ToastUtil.showMessage(ReadActivity.this, rspObject.getErrMsg());
        }
    }

    /**
     * Created once, with the menuList reference read from bookDetail in onCreate.
     */
    private void initAdapter() {
        if (bookMenuAdapter == null) {
            bookMenuAdapter = new BookMenuAdapter(menuList, ReadActivity.this);
            listview.setAdapter(bookMenuAdapter);
        }
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listviewLl.setVisibility(View.GONE);
        // Switch to the picked chapter, hide the menu and bars, then reload at its top; the
        // search's passage belongs to the chapter it came from and no longer sets a scroll target.
        pid = menuList.get(position).getPid();
        currentKeyLongString = "";
        // Needed because myTextViewContent2 only looks for a match while toLineCount is 0.
        toLineCount = 0;
        // Scrolling to the top also fires the scroll listener, which resets sY for the new
        // chapter.
        scrollView.scrollTo(0, 0);
        topLl.setVisibility(View.GONE);
        bottomRl.setVisibility(View.GONE);
        doGetDetail();
    }

    /**
     * The chapter id goes in the path and the params stay empty; the answer arrives in
     * doGetDetail(HttpRspObject) through the matching tag.
     */
    private void doGetDetail() {
        showWaiting("");
        RequestParams params = new RequestParams();
        HttpUtilQdbEx.getInstance().newGetHttpReq(ReadActivity.this, "/a/u/book/chapter/" + pid, params, "/a/u/book/chapter" + "ReadActivity");
    }

    @Subscriber(tag = "/a/u/book/chapter" + "ReadActivity")
    private void doGetDetail(HttpRspObject rspObject) {
        String status = rspObject.getStatus();
        String rspBody = rspObject.getRspBody();
        if (status.equals("0")) {
            try {
                ReadBean readBean = GsonUtil.GsonToBean(rspBody, ReadBean.class);
                ReadBean.Read data = readBean.getData();
                chapTitleTv.setText(data.getTitle());
                String chapterContent = data.getContent();
                // A non-blank `con` takes the plain highlight path. It does no search for the
                // passage and no scroll.
                if (StringUtil.isBlank(con)) {
                    // With keys, myTextViewContent2 splits the lines and picks the scroll line
                    // from currentKeyLongString.
                    if (!StringUtil.isBlank(currentKeyString)) {
                        if (currentKeyString.contains(" ")) {
                            // Runs of whitespace separate the keys, e.g. "sun  moon" gives {"sun",
                            // "moon"}, and each key is highlighted in the highlight colour.
                            String[] keys = currentKeyString.split("\\s+");
                            SpannableString spannableString = StringUtil.matcherSearchTitle(getResources().getColor(R.color.hight_light), chapterContent, keys);
                            contentTv.setText(spannableString);
                        } else {
                            String[] keys = new String[1];
                            keys[0] = currentKeyString;
                            SpannableString spannableString = StringUtil.matcherSearchTitle(getResources().getColor(R.color.hight_light), chapterContent, keys);
                            contentTv.setText(spannableString);
                        }
                        // Posted to the view so the split runs once the new text has been laid
                        // out; only then do getLayout and getLineCount describe it.
                        contentTv.post(new Runnable() {
                            @Override
                            public void run() {
                                myTextViewContent2();
                                textViewHeight = contentTv.getMeasuredHeight();//获取textview高度
                                lineHeight = contentTv.getLineHeight();
                            }
                        });
                        // Runs 500 ms later, after the posted split has set toLineCount. The
                        // scroll lands one line below the target: toLineCount 12 with a 48-pixel
                        // line height goes to y = 48 * 13 = 624.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideWaiting();
                                if (toLineCount > 0) {
                                    scrollView.scrollTo(0, contentTv.getLineHeight() * (toLineCount + 1));
                                }
                            }
                        }, 500);
                    } else {
                        // Without keys the text is shown plain, and myTextViewContent picks the
                        // scroll line from signature instead.
                        contentTv.setText(chapterContent);
                        contentTv.post(new Runnable() {
                            @Override
                            public void run() {
                                myTextViewContent();
                                textViewHeight = contentTv.getMeasuredHeight();//获取textview高度
                                lineHeight = contentTv.getLineHeight();
                                Log.d("MyTextView", "textViewHeight=" + textViewHeight);
                                Log.d("MyTextView", "lineHeight=" + lineHeight);
                            }
                        });
                        // Same delayed hide and scroll as the keyed path.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideWaiting();
                                if (toLineCount > 0) {
                                    scrollView.scrollTo(0, contentTv.getLineHeight() * (toLineCount + 1));
                                }
                            }
                        }, 500);
                    }
                } else {
                    contentTv.setText(StringUtil.highlight(ReadActivity.this, chapterContent, con));
                    // The lines are still split, so a bookmark can name the line at the top.
                    contentTv.post(new Runnable() {
                        @Override
                        public void run() {
                            myTextViewContent();
                            lineHeight = contentTv.getLineHeight();
                        }
                    });
                    // The waiting indicator goes away at once, since no scroll is pending on this
                    // path.
                    hideWaiting();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status.equals("-2021") || status.equals("-2022")) {
            hideWaiting();
            openVipDialog(rspObject.getErrMsg(), ReadActivity.this);
        } else {
            hideWaiting();
            ToastUtil.showMessage(ReadActivity.this, rspObject.getErrMsg());
        }
    }

    /**
     * Splits the laid-out text of contentTv into stringList line by line. While no target is set,
     * it asks UniqueCharacters.findRepeatStr for repeats between each line and
     * currentKeyLongString, and the first line whose first repeat equals the whole line becomes
     * toLineCount.
     */
    private void myTextViewContent2() {
        Layout layout = contentTv.getLayout();
        String text = contentTv.getText().toString();
        stringList.clear();
        //获取第n行的内容
        lineCount = contentTv.getLineCount();
        Log.d("MyTextView", "lineCount=" + lineCount);
        // Each line runs from the previous line's end to its own getLineEnd, so the pieces cover
        // the text with no gap or overlap; line ends 20 and 41 give the slices [0,20) and [20,41).
        int start = 0;
        for (int i = 0; i < lineCount; i++) {
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(start, lineEnd);
            stringList.add(line);
            start = lineEnd; //最后一个行末位置，就是下一行的起始位置
            Log.d("MyTextView", "setMyText: line " + i + "---" + line);
            if (toLineCount == 0) {
                UniqueCharacters uc = new UniqueCharacters();
                List<String> repeats = uc.findRepeatStr(line, currentKeyLongString);
                if (repeats != null && repeats.size() > 0) {
                    if (repeats.get(0).equals(line)) {
                        toLineCount = i;
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog showing the server message. Either button closes this activity; the confirm
     * button first opens OpenVipActivity.
     */
    private void openVipDialog(String msg, Context context) {
        final Dialog vipDialog = new Dialog(context, R.style.MyDialogStyle);
        vipDialog.setContentView(R.layout.notify_dialog);
        TextView title = vipDialog.findViewById(R.id.title);
        Button commit_btn = vipDialog.findViewById(R.id.btn_ok);
        Button cancel_btn = vipDialog.findViewById(R.id.btn_cancel);
        commit_btn.setText("去开通");
        title.setText(msg);
        // Back and outside taps are disabled, so the reader must choose one of the two buttons.
        vipDialog.setCancelable(false);
        vipDialog.setCanceledOnTouchOutside(false);
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipDialog != null)
                    vipDialog.dismiss();
                Intent intent = new Intent(context, OpenVipActivity.class);
                startActivity(intent);
                finish();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipDialog != null)
                    vipDialog.dismiss();
                finish();
            }
        });
        vipDialog.show();
    }

    /**
     * Closes the reader; it takes a View so it can act as a click handler.
     */
    public void back(View view) {
        finish();
    }

    @OnClick({R.id.content_tv, R.id.ml_ll, R.id.sj_ll, R.id.sq_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.content_tv:
                if (topLl.getVisibility() == View.GONE) {
                    topLl.setVisibility(View.VISIBLE);
                    bottomRl.setVisibility(View.VISIBLE);
                } else {
                    topLl.setVisibility(View.GONE);
                    bottomRl.setVisibility(View.GONE);
                }
                break;
            case R.id.ml_ll:
                if (listviewLl.getVisibility() == View.GONE) {
                    listviewLl.setVisibility(View.VISIBLE);
                } else {
                    listviewLl.setVisibility(View.GONE);
                }
                break;
            case R.id.sj_ll:
                if (bookDetail != null) {
                    putShelf();
                }
                break;
            case R.id.sq_ll:
                if (bookDetail != null) {
                    putMark();
                }
                break;
        }
    }

    /**
     * Same line split as myTextViewContent2, but the scroll target is any line containing
     * signature. Nothing guards toLineCount here, so the last such line wins. A blank signature
     * only fills stringList.
     */
    private void myTextViewContent() {
        Layout layout = contentTv.getLayout();
        String text = contentTv.getText().toString();
        stringList.clear();
        //获取第n行的内容
        lineCount = contentTv.getLineCount();
        int start = 0;
        for (int i = 0; i < lineCount; i++) {
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(start, lineEnd);
            stringList.add(line);
            start = lineEnd; //最后一个行末位置，就是下一行的起始位置
            if (StringUtil.isBlank(signature)) {
                continue;
            }
            if (line.contains(signature)) {
                toLineCount = i;
            }
        }
    }

    private void putMark() {
        try {
            // lineHeight stays 0 until the chapter text has been laid out
            int lineSize = sY / lineHeight;
            showWaiting("加入中");
            RequestParams params = new RequestParams();
            params.put("title", bookDetail.getName());
            params.put("type", 2);
            params.put("signParams", stringList.get(lineSize));
            params.put("pid", pid);
            HttpUtilQdbEx.getInstance().putHttpReq(ReadActivity.this, "/a/u/favorite/" + bookDetail.getBookid(), params, "/a/u/favorite" + "ReadActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the whole book to the shelf with type 1, using the same favorite endpoint and response
     * tag as putMark.
     */
    private void putShelf() {
        try {
            showWaiting("加入中");
            RequestParams params = new RequestParams();
            params.put("name", bookDetail.getName());
            params.put("type", 1);
            HttpUtilQdbEx.getInstance().putHttpReq(ReadActivity.this, "/a/u/favorite/" + bookDetail.getBookid(), params, "/a/u/favorite" + "ReadActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both shelf and bookmark responses, since both requests use this tag. Success shows a
     * fixed toast; any other status shows the server's message.
     */
    @Subscriber(tag = "/a/u/favorite" + "ReadActivity")
    private void putShelf(HttpRspObject rspObject) {
        hideWaiting();
        String status = rspObject.getStatus();
        if (status.equals("0")) {
            ToastUtil.showMessage(ReadActivity.this, "操作成功");
        } else {
            ToastUtil.showMessage(ReadActivity.this, rspObject.getErrMsg());
        }
    }

}
