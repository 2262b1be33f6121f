package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.Menu;

import java.util.List;

/**
 * A book's contents: one row per chapter title. The screen handles the row taps.
 */
public class BookMenuAdapter extends BaseAdapter {
    private List<Menu> list;
    private Context context;

    public BookMenuAdapter(List<Menu> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<Menu> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_menu, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.title_tv);
        titleTv.setText(list.get(position).getTitle());
        return convertView;
    }
}
