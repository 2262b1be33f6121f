/*
 * Shows bookmark groups as rows, each with the group name, a bookmark count and a nested vertical
 * list of its bookmarks driven by BookShelfChildAdapter. Every bind builds a fresh child adapter,
 * copies the current status flag into it and forwards its row and delete events to this adapter's
 * TextCallback. A caller therefore registers one listener here for all groups. Setting status and
 * then notifying this adapter is what carries edit mode down to the nested lists.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.BookMark;
import com.torledex.gxbd_app.bean.BookMarkGroup;

import java.util.List;

public class BookShelfGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copied into each child adapter at bind time, so a nested list picks up a change only when
     * its group row is rebound.
     */
    public boolean status=false;

    private Context context;
    //需要填充的数据（列表数据）
    private List<BookMarkGroup> data;

    public BookShelfGroupAdapter(Context context, List<BookMarkGroup> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_shelf_group_item_layout, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row shows the group name, even when the group holds no bookmarks.
        BookMarkGroup bookMarkGroup = data.get(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.title_tv.setText(bookMarkGroup.getName());
            List<BookMark> list = bookMarkGroup.getList();
            // Count text and child list are set only for groups with at least one bookmark; three
            // bookmarks show "3个书签". A recycled row is cleared for a group with none.
            if (list != null && list.size() > 0) {
                groupViewHolder.count_tv.setText(list.size()+"个书签");
                initRecyclerView(groupViewHolder.child_recycler_view, list,status);
            } else {
                groupViewHolder.count_tv.setText("");
                groupViewHolder.child_recycler_view.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null group list yields zero rows.
        return data != null ? data.size() : 0;
    }

    /**
     * Builds the nested list's setup from scratch. Because it runs on every bind, a recycled row's
     * old child adapter is replaced rather than updated.
     */
    private void initRecyclerView(final RecyclerView child_recycler_view, List<BookMark> list, boolean status) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        child_recycler_view.setLayoutManager(linearLayoutManager);
        child_recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        child_recycler_view.setNestedScrollingEnabled(false);
        BookShelfChildAdapter bookShelfChildAdapter = new BookShelfChildAdapter(context, list);
        // The flag is passed as a value, so later changes to this adapter's status do not reach
        // this child adapter.
        bookShelfChildAdapter.status = status;
        // Child events are relayed unchanged. The null check runs at click time, so a listener set
        // after binding still receives them.
        bookShelfChildAdapter.setTextCallback(new BookShelfChildAdapter.TextCallback() {
            @Override
            public void onListen(BookMark bookMark) {
                if (textcallback!=null){
                    textcallback.onListen(bookMark);
                }
            }

            @Override
            public void onDel(int id) {
                if (textcallback!=null){
                    textcallback.onDel(id);
                }
            }
        });
        child_recycler_view.setAdapter(bookShelfChildAdapter);
        // Scrolling to the first bookmark is posted to run after the current binding pass,
        // resetting any scroll offset a recycled row kept.
        child_recycler_view.post(new Runnable() {
            @Override
            public void run() {
                if (child_recycler_view != null) {
                    child_recycler_view.scrollToPosition(0);
                }
            }
        });
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView count_tv;
        private TextView title_tv;
        private RecyclerView child_recycler_view;

        public GroupViewHolder(View itemView) {
            super(itemView);
            child_recycler_view = itemView.findViewById(R.id.child_recycler_view);
            count_tv = itemView.findViewById(R.id.count_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }


    /**
     * 这个是用于回调的接口
     */
    public interface TextCallback {
        /**
         * The same two events as the child adapter's callback: a bookmark row was clicked, or
         * deletion was requested for a bookmark id.
         */
        public void onListen(BookMark bookMark);
        public void onDel(int id);
    }

    /**
     * 声明接口变量
     */
    private TextCallback textcallback = null;

    /**
     * 定义接口的set方法
     */
    public void setTextCallback(TextCallback callback) {
        // Only one listener is kept, and every group's nested list reports to it.
        this.textcallback = callback;
    }
}
