/*
 * Lists hits from the tool search. Each row shows the entry title and its group name. A tap starts
 * CollectionToolActivity with the entry's id, its type and a flag of 2.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.search.CollectionToolActivity;
import com.torledex.gxbd_app.bean.SearchGxBean;

import java.util.List;

/**
 * Tool (seal) hits: entry title and its group name. A tap opens the entry.
 */
public class SearchGxAdapter extends BaseListAdapter<SearchGxBean> {
    public SearchGxAdapter(List<SearchGxBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_gx, parent, false);
        }
        // Final so the click listener opens the entry bound here, even after the row is recycled
        // for another item.
        final SearchGxBean bean = list.get(position);
        TextView titleTv = convertView.findViewById(R.id.title_tv);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        titleTv.setText(bean.getTitle());
        nameTv.setText(bean.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectionToolActivity.class);
                intent.putExtra("id", bean.getId());
                // The screen receives flag 2 together with the entry's id and type. This adapter
                // always sends the same flag value.
                intent.putExtra("flag", 2);
                intent.putExtra("type", bean.getType());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
