package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.Menu;

import java.util.List;

/**
 * A book's contents: one row per chapter title. The screen handles the row taps.
 */
public class BookMenuAdapter extends BaseListAdapter<Menu> {
    public BookMenuAdapter(List<Menu> list, Context context) {
        super(list, context);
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
