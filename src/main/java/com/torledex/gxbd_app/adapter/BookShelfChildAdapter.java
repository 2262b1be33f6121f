/*
 * Binds bookmarks to RecyclerView rows, each showing a title and signature text plus a delete
 * button that appears only while the public status flag is true. Row clicks and delete clicks go
 * to a single registered TextCallback: onListen receives the bookmark and onDel receives its id.
 * Without a callback, both clicks do nothing.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.BookMark;

import java.util.List;

public class BookShelfChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only while binding, so a change shows after the rows are rebound.
     */
    public boolean status=false;

    private Context context;
    private List<BookMark> data;

    public BookShelfChildAdapter(Context context, List<BookMark> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_shelf_child_item_layout, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookMark bookMark = data.get(position);
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // The signature goes to the content line and the title goes to the name line.
            childViewHolder.content_tv.setText(bookMark.getSignature());
            childViewHolder.name_tv.setText(bookMark.getTitle());
            // The listener is replaced on every bind and captures this bookmark, so a recycled
            // holder reports the bookmark it now shows.
            childViewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textcallback != null) {
                        textcallback.onDel(bookMark.getId());
                    }
                }
            });
            // Visibility is set both ways because a recycled holder may still show the other
            // state.
            if (status) {
                childViewHolder.btn_del.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.btn_del.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textcallback != null) {
                    textcallback.onListen(bookMark);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return data != null ? data.size() : 0;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView content_tv;
        TextView name_tv;
        TextView btn_del;
        LinearLayout ll;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            content_tv = itemView.findViewById(R.id.content_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            btn_del = itemView.findViewById(R.id.btn_del);
        }
    }


    /**
     * 这个是用于回调的接口
     */
    public interface TextCallback {
        /**
         * Receives the bookmark whose row was clicked.
         */
        public void onListen(BookMark bookMark);

        /**
         * Receives the id of the bookmark whose delete button was clicked.
         */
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
        this.textcallback = callback;
    }
}
