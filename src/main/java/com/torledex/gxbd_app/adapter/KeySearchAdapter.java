package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.SearchKeyBean;

import java.util.List;

/**
 * Search history chips for a GridView. The chips do not take clicks: the grid's item listener does.
 */
public class KeySearchAdapter extends BaseAdapter {
    private List<SearchKeyBean.SearchKey> list;
    private Context context;

    public KeySearchAdapter(List<SearchKeyBean.SearchKey> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<SearchKeyBean.SearchKey> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_key_search, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getKey());
        return convertView;
    }
}
