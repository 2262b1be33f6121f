/*
 * Fills a GridView with past search keys, one label per SearchKey, using the list and context held
 * by BaseListAdapter.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.SearchKeyBean;

import java.util.List;

/**
 * Search history chips for a GridView. The chips do not take clicks: the grid's item listener does.
 */
public class KeySearchAdapter extends BaseListAdapter<SearchKeyBean.SearchKey> {
    public KeySearchAdapter(List<SearchKeyBean.SearchKey> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, because convertView itself is cast and
        // relabelled. A recycled view gets only its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_key_search, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getKey());
        return convertView;
    }
}
