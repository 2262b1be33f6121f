/*
 * Binds image records to a RecyclerView grid. Each cell loads the image URL with Glide and shows
 * the title. A tap hands the record's int id to an optional TextCallback, which the hosting screen
 * sets after construction.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.ImgListBean;

import java.util.List;

/**
 * Image grid: each cell shows the image and its title; a tap reports the image id.
 */
public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.ImgViewHolder> {
    private Context context;
    private List<ImgListBean.Img> list;
    /**
     * Optional and null until setTextCallback is called. Taps before then do nothing.
     */
    private TextCallback textCallback;

    public ImgListAdapter(Context context, List<ImgListBean.Img> list) {
        this.context = context;
        this.list = list;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_list, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        final ImgListBean.Img img = list.get(position);
        holder.titleTv.setText(img.getTitle());
        // Glide loads the URL string asynchronously into the cell's ImageView and ties the request
        // to context's lifecycle.
        Glide.with(context).load(img.getImg()).into(holder.img);
        // A new listener is set on every bind and captures this position's img. A recycled holder
        // therefore always reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCallback != null) {
                    textCallback.onListen(img.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView titleTv;

        ImgViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            titleTv = itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Reports the tapped image's id.
     */
    public interface TextCallback {
        void onListen(int id);
    }
}
